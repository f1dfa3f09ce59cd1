package com.tools.cleaner.balance.app

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import stubserver.StubServer

/**
 * The app as Robolectric hosts it: the manifest's content providers run before App.onCreate, as
 * they do on a device (androidx.startup's provider initializes WorkManager). Unless a launcher
 * already set them, the app's settings point it at a stand-in server that all tests share.
 */
class HostApp : App() {
    override fun onCreate() {
        if (System.getProperty("balance.collector.url") == null) {
            System.setProperty("balance.collector.url", server.url() + "/collect")
            System.setProperty("balance.ip.url", server.url() + "/json")
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }

    companion object {
        val server: StubServer by lazy { StubServer("US").apply { start() } }
    }
}
