/*
 * Pings every server with a non-empty address at once, one async child per server in the receiver
 * scope, using the system ping command. Servers whose parsed average time is positive are appended
 * to pingOkResult. The function waits for all pings and returns their Unit results.
 */
package app.vpn.control

import app.balance.util.AdLog
import analytics.EventTracker
import com.tools.cleaner.balance.model.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.math.roundToInt

internal suspend inline fun CoroutineScope.pingServers(
    servers: List<ServerConfig>,
    pingOkResult: MutableList<ServerConfig>
) = servers
    .filter { it.address.isNotEmpty() }
    .map {
        EventTracker.track("balance_connect_i_1", it.address)
        async {
            var time: Int;
            try {
                // Three probes with a four-second overall deadline.
                val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "3", "-w", "4", it.address), null, null);
                val message = try { process.inputStream.reader().readText() } finally { process.destroy() }

                time = if (message.contains("avg")) {
                    // With "rtt min/avg/max/mdev = 10.1/12.6/15.0/1.2 ms", the text from " = "
                    // splits on "/" so index 1 is "12.6", giving 13.
                    val index = message.indexOf(" = ")
                    val result = message.substring(index)
                    val parts = result.split("/")
                    val avg = parts[1]
                    avg.toFloat().roundToInt();
                } else {
                    -1
                };
            } catch (e: Exception) {
                // Any launch or parse failure counts as unreachable.
                time = -1
            }


            if (time > 0) {
                EventTracker.track("balance_connect_i_2", it.address)
                AdLog.log("ping ${it.address} delay = $time")
                pingOkResult.add(it)
            } else {
                AdLog.log("ping ${it.address}失败")
            }
        }
    }
    .map { it.await() }
