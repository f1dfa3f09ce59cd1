package com.tools.cleaner.balance.app

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The app as Robolectric hosts it: the manifest's content providers run before App.onCreate, as
 * they do on a device (androidx.startup's provider initializes WorkManager).
 */
class HostApp : App() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
