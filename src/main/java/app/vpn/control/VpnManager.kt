/*
 * Keeps a single Shadowsocks VPN connection and the app's view of its state. openVpn checks for a
 * network, then in a coroutine sets Connecting and runs a server search and an ad preload side by
 * side under one timeout, holding Connecting for at least three seconds. selectServer decodes a
 * Base64 JSON server list from remote config, pings every entry at once on the IO dispatcher, and
 * passes a random reachable one to switchToServer, which builds and activates a profile. All state
 * changes go through setState, including Connected and Stopped reported by the service callbacks.
 * The service binding is made when the object is first used and remade when the binder dies.
 */
package app.vpn.control

import app.ad.InterstitialCache
import android.net.ConnectivityManager
import android.util.Base64
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.model.ServerConfig
import core.appContext
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import vpnstate.VpnState
import analytics.EventTracker
import app.balance.util.AdLog
import util.showToast

/**
 * Registered as the connection's callback, so service state changes reach setState through
 * stateChanged.
 */
object VpnManager : ShadowsocksConnection.Callback {
    val connection = ShadowsocksConnection(true)

    //事件
    val eventFlow = MutableSharedFlow<VpnState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    //当前状态
    var currentState: VpnState = VpnState.Disconnected

    /**
     * Set by switchToServer and read when the Connected callback fires, to attach the server
     * address to the analytics event.
     */
    var serverConfig: ServerConfig? = null

    //是否已经启动
    val pendingResult = AtomicBoolean(false)

    var vpnJob: Job? = null

    //打开vpn
    var openVpnJob: Job? = null

    init {
        // Runs on first access of VpnManager, so the callbacks below only arrive after something
        // has touched this object.
        connection.connect(appContext, this)
    }

    //打开vpn
    fun openVpn() {
        // Cancels any earlier attempt so that two open runs cannot set state against each other.
        openVpnJob?.cancel()
        //没有网络
        if (appContext.getSystemService(ConnectivityManager::class.java)?.activeNetwork == null) {
            appContext.getString(R.string.no_network).showToast()
            setState(VpnState.Error)
            return
        }
        // Starts a preload at once; the coroutine below calls loadAd again and joins the Job it
        // returns.
        InterstitialCache.FunctionInterstitialCache.loadAd()
        EventTracker.trackEvent("balance_connect_1")
        openVpnJob = appContext.launch {
            runCatching {
                //设置状态
                setState(VpnState.Connecting)
                // Makes sure the Connecting state lasts at least 3 seconds, even when the server
                // search ends sooner.
                val minimumDurationJob = async {
                    delay(3000)
                }
                val timeout = 15642L
                // A timeout gives null, which is mapped to false and handled the same as finding
                // no server.
                val selectServerJob = async { withTimeoutOrNull(timeout) { selectServer() } ?: false }
                val adJob = async {
                    withTimeoutOrNull(timeout) {
                        InterstitialCache.FunctionInterstitialCache.loadAd().join()
                    } ?: false
                }
                // The result is only checked after the minimum delay, so a fast failure still
                // shows Connecting for 3 seconds first.
                minimumDurationJob.join()
                val serverSelected = selectServerJob.await()
                if (!serverSelected) {
                    appContext.getString(R.string.v_connect_error).showToast()
                    setState(VpnState.Error)
                    return@launch
                }
                EventTracker.trackEvent("balance_connect_2")
                // Set before waiting for the ad.
                VpnManager.pendingResult.set(true)
                // Waits for the ad preload after the result flag is set; a failed or timed-out
                // preload still ends in Waiting.
                adJob.await()
                //设置状态
                setState(VpnState.Waiting)
            }
        }
    }

    //设置状态
    fun setState(newState: VpnState) {
        currentState = newState
        // With no replay, one extra buffer slot and DROP_OLDEST, tryEmit never suspends. A
        // collector that subscribes later sees no past states and has to read currentState.
        eventFlow.tryEmit(newState)
    }

    //切换服务器
    fun switchToServer(server: ServerConfig) {
        serverConfig = server
        val profile = Profile().also {
            it.host = server.address
            it.name = server.name
            it.remotePort = runCatching {
                // Port may be a single value or a range written as "a-b"; a port of the range is
                // picked at random, e.g. "8388-8390" gives 8388, 8389 or 8390. A value that does
                // not parse gives 0.
                server.port.split("-").map { it.trim().toInt() }.let { (it.first()..it.last()).random(Random(System.currentTimeMillis())) }
            }.getOrNull() ?: 0
            it.method = server.method
            it.password = server.pwd
        }
        // The profile is saved first, then made the active one by its new id.
        Core.switchProfile(ProfileManager.createProfile(profile).id)
    }

    //ping所有的服务器，获取一个可用服务器
    suspend fun selectServer(): Boolean {
        // Any decode or parse error, including a null entry from optJSONObject, gives an empty
        // list and so a false result.
        val servers = runCatching {
            val serverListJson = String(
                Base64.decode(
                    AdLog.remoteConfig.getString("balance_vserver_remote_configuration113"),
                    Base64.NO_WRAP
                ),
                Charsets.UTF_8
            )
            val array = JSONArray(serverListJson)
            List(array.length()) { index ->
                array.optJSONObject(index)
            }.map { obj ->
                ServerConfig(
                    pwd = obj.optString("password"),
                    port = obj.optString("port"),
                    method = obj.optString("method"),
                    address = obj.optString("ip"),
                    name = obj.optString("displayName"),
                )
            }
        }.getOrDefault(emptyList())
        AdLog.log("开始ping...")
        if (servers.isEmpty()) {
            AdLog.log("服务器列表为空")
            return false
        }
        return runCatching {
            val okServers = ArrayList<ServerConfig>()
            withContext(Dispatchers.IO) {
                //并发ping每个服务器，保留可达的
                servers.map { server ->
                    async {
                        server.takeIf {
                            // Each host gets up to 3 seconds. Because the pings run in parallel,
                            // the whole round takes about that long plus name lookup. A lookup
                            // error counts as unreachable.
                            runCatching { InetAddress.getByName(it.address).isReachable(3000) }.getOrDefault(false)
                        }
                    }
                }.awaitAll().filterNotNullTo(okServers)
            }
            if (okServers.isEmpty()) return false
            val server = okServers.random(Random(System.currentTimeMillis()))
            AdLog.log("选择服务器 " + server.address)
            switchToServer(server)
            // An exception from switchToServer also ends in false instead of propagating.
            true
        }.getOrDefault(false)
    }

    override fun onBinderDied() {
        super.onBinderDied()
        // Unbinds and binds again so callbacks keep arriving after the service process dies.
        connection.disconnect(appContext)
        connection.connect(appContext, this)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            BaseService.State.values()[service.state]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the service is already Connected when the binding is made, it is stopped, so each
        // session starts from a disconnected service.
        if (state == BaseService.State.Connected) Core.stopService()
    }

    /**
     * Only Connected and Stopped are forwarded. Other service states leave the Connecting or
     * Waiting state set by openVpn as it is.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        when (state) {
            BaseService.State.Connected -> {
                setState(VpnState.Connected)
                // Sends an empty address if no server has been chosen in this process.
                EventTracker.trackEvent("balance_connect_3", serverConfig?.address ?: "")
            }

            BaseService.State.Stopped -> setState(VpnState.Disconnected)
            else -> {}
        }
}
