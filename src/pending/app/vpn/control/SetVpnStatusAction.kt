package app.vpn.control

import app.vpn.state.VpnState

/**
 * Only ever sets CONNECTING, so invoking it twice changes nothing further.
 */
class SetVpnStatusAction(
    val stateHolder: VpnViewModel) : Function0<Unit> {
    override fun invoke() {
        stateHolder.connectionState.value = VpnState.CONNECTING
    }

}
