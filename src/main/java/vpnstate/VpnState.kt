package vpnstate

/**
 * The state of the VPN screen and its tunnel.
 */
sealed class VpnState(
    /** A tap on the VPN screen starts a connection. */
    val canConnect: Boolean = false,
    /** The tunnel is up, so a tap disconnects it. */
    val canDisconnect: Boolean = false,
) {
    /**
     * Both the property and the function read canDisconnect. JvmName gives the getter another JVM
     * name, so it does not clash with isConnected().
     */
    val isConnected: Boolean
        @JvmName("connected") get() = canDisconnect

    fun isConnected(): Boolean = canDisconnect

    /** A connection or disconnection is under way. */
    fun isConnecting(): Boolean = !canConnect && !canDisconnect

    /** The names VpnManager sets the states under. */
    companion object {
        val Connecting: VpnState = ConnectingState
        /** A server is chosen: the interstitial is awaited, then the tunnel starts. */
        val Waiting: VpnState = WaitingState
        val Connected: VpnState = ConnectedState
        val Disconnected: VpnState = DisconnectedState
        /**
         * Error maps to IdleState, so after an error a tap starts a new connection.
         */
        val Error: VpnState = IdleState
    }
}

object IdleState : VpnState(canConnect = true)

object ConnectingState : VpnState()

object WaitingState : VpnState()

object ConnectedState : VpnState(canDisconnect = true)

object DisconnectingState : VpnState()

object DisconnectedState : VpnState(canConnect = true)

/** The screen switched back on or off when a connection or disconnection was cut short. */
data class VpnToggleState(val on: Boolean) : VpnState(canConnect = !on, canDisconnect = on)
