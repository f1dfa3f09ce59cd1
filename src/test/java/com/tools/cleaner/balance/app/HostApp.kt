package com.tools.cleaner.balance.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/**
 * The app as Robolectric hosts it: the manifest's content providers run before App.onCreate, as
 * they do on a device (androidx.startup's provider initializes WorkManager), and the network
 * reaches the internet. Unless a launcher already set them, the app's settings point it at a
 * stand-in server that all tests share.
 */
class HostApp : App() {
    override fun onCreate() {
        // A launcher that sets the URLs first keeps them; otherwise the lazy shared server starts
        // here.
        if (System.getProperty("balance.collector.url") == null) {
            System.setProperty("balance.collector.url", server.url() + "/collect")
            System.setProperty("balance.ip.url", server.url() + "/json")
        }
        // As on a device, the network reaches the internet and is validated: WorkManager waits for that.
        getSystemService(ConnectivityManager::class.java)!!.let { manager ->
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)!!
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The changed capabilities are stored back for the active network.
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        }
        // Each App starts a new process: no WorkManager or startup initializers of an earlier one.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        // After the statics are cleared, so the provider builds fresh instances, and before
        // super.onCreate, as providers run before Application.onCreate.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }

    companion object {
        /**
         * Lazy: started on first use only, then shared by every HostApp of the run.
         */
        val server: StubServer by lazy { StubServer("US").apply { start() } }
    }
}
