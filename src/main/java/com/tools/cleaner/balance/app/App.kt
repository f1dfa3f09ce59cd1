/*
 * Bootstraps the application process: the App class is a coroutine scope, and onCreate sets the
 * static app reference and Core before anything else. Only the main process then runs the rest of
 * onCreate: it sends the IP-info request and handles the referrer, then writes the installed id
 * and uploads the session. It also builds the Room database, schedules upload work, and fetches
 * remote config. Last, it registers network and activity callbacks and logs startup events.
 */
package com.tools.cleaner.balance.app

import app.balance.util.AdLog
import analytics.EventTracker
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.github.shadowsocks.Core
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.tba.db.TbaDatabaseManager
import com.tools.cleaner.balance.tba.model.Session
import com.tools.cleaner.balance.tba.work.TbaWorkManager
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import core.AppContext
import app.datastore.DataStoreManager
import app.datastore.getLong
import config.AppConfig
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import refer.ReferInitCoroutine
import refer.ReferStats
import startup.AppInitializer
import app.state.ActivityTracker
import app.state.AppStateManager
import app.state.HourlyEventCoroutine
import app.state.NetworkAvailableCallback
import app.tba.UploadFirstOpenCoroutine
import app.tba.UploadSessionCoroutine

/**
 * Launches through AppContext.getApp() use the coroutineContext below, so they run on the main
 * dispatcher.
 */
open class App : Application(), CoroutineScope {

    // 创建顶层的 coroutineScope
    private val coroutineScope: CoroutineScope = MainScope()

    override fun onCreate() {
        super.onCreate()
        // 保持 App 对象
        app = this
        Core.init(this, VpnActivity::class)
        // 获取当前进程名
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // 通过 ActivityManager 查找当前进程名（API < 28）
            val pid = android.os.Process.myPid()
            // Before API 28 the name comes from the running process list; if no entry matches this
            // pid, processName is null and the main-process block is skipped.
            val activityManager = AppContext.getApp().getSystemService(ACTIVITY_SERVICE) as android.app.ActivityManager
            activityManager.runningAppProcesses?.find { it.pid == pid }?.processName
        }
        val packageName = getPackageName()

        // Any process whose name differs from the package name gets only Core.init.
        if (packageName == processName) {
            AppInitializer.init(this)
            val request = Request.Builder()
                .url(AppConfig.ipInfoUrl)
                .build()
            val client = OkHttpClient.Builder().build()
            // The call is enqueued asynchronously with an AdLog instance as the OkHttp callback,
            // so onCreate does not wait for the response.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), AdLog())
            // On the first run with no referrer, the referral coroutine is started. Otherwise
            // handledLiveData receives whether a referrer exists, and r_6 marks a handled run that
            // still has none.
            if (!AdLog.hasReferrer() && !DataStoreManager.getBoolean("refer_handled")) {
                EventTracker.logEvent("balance_install_r_1")
                AppContext.getApp().launch { ReferInitCoroutine().run() }
            } else {
                if (!AdLog.hasReferrer()) {
                    EventTracker.logEvent("balance_install_r_6")
                }
                ReferStats.handledLiveData.postValue(AdLog.hasReferrer())
            }
            // A missing id reads as the default, so a new UUID is stored once, encoded, and later
            // launches keep it.
            val installedId = DataStoreManager.getString("Balance_installed_id", "")

            // 检查UUID是否已存在
            if (installedId.isEmpty()) {
                // 生成新的UUID
                val newUuid = UUID.randomUUID().toString()
                // 保存UUID到DataStore
                DataStoreManager.writeValue(AdLog.encodeValue(newUuid), "Balance_installed_id")
            }
            // 上报Session
            val session = Session()
            AppContext.getApp().launch { UploadSessionCoroutine(session, "Session").run() }
            // 设置数据库
            TbaDatabaseManager.instance = Room.databaseBuilder(
                this,
                TbaDatabaseManager::class.java, TbaDatabaseManager.DATABASE_NAME
            ).allowMainThreadQueries().fallbackToDestructiveMigration()
                .build()
            // 开启上报work
            TbaWorkManager.enqueueUploadDelayed(this, 0L)
            // 如果第一次打开并未进行上报 进行上报
            val isFirstOpen = DataStoreManager.getBoolean("balance_is_uploaded_first_Open")
            // Nothing here sets this flag, so the first-open upload is launched on every
            // main-process start until other code writes it.
            if (!isFirstOpen) {
                AppContext.getApp().launch { UploadFirstOpenCoroutine().run() }
            }
            // 获取config
            AdLog.getRemoteConfig().fetchAndActivate()
            // Defaults come from the bundled XML resource.
            AdLog.getRemoteConfig().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
            MainScope().launch { HourlyEventCoroutine() }
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkRequest = NetworkRequest.Builder().build() // 默认请求
            // If the cast yields null, no network callback is registered; the request uses the
            // builder's default capabilities.
            connectivityManager?.registerNetworkCallback(networkRequest, NetworkAvailableCallback)

            // This blocks the main thread for the read. Zero means no value yet, so the first
            // launch stores the current time as a baseline that later launches keep.
            if (runBlocking { DataStoreManager.getLong("latestClickNotifyTime", 0L) } == 0L) {
                DataStoreManager.writeValue(System.currentTimeMillis(), "latestClickNotifyTime")
            }
            // 注册 Activity 生命周期回调
            registerActivityLifecycleCallbacks(ActivityTracker)
            // Both trackers receive callbacks for every activity, in the order registered.
            registerActivityLifecycleCallbacks(AppStateManager)
            EventTracker.logEvent("balance_sta_1")
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                EventTracker.logEvent("balance_pop_c_1")
            } else {
                EventTracker.logEvent("balance_pop_c_2")
            }
            if (AdLog.hasReferrer()) {
                // This event is logged on every main-process start that has a referrer, not only
                // the first.
                EventTracker.logEvent("balance_install_r_5")
            }
        }
    }

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so a failing child launch does not
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext
        // 返回顶层的 coroutineScope 的上下文
        get() = coroutineScope.coroutineContext

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var app: App
    }

    object MainHandlerSupplier : () -> Handler {
        /**
         * Each call creates a new Handler bound to the main looper.
         */
        override fun invoke() = Handler(Looper.getMainLooper())
    }

    init {
        // The initializer runs at construction, before onCreate, so the supplier is set before any
        // startup code runs.
        MainHandlerHolder.setMainHandlerSupplier(MainHandlerSupplier)
    }
}
