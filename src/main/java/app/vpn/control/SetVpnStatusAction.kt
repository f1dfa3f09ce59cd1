package app.vpn.control

import vpnstate.IdleState

/**
 * Only ever sets IdleState, so invoking it twice changes nothing further.
 */
class SetVpnStatusAction(
    val stateHolder: VpnViewModel) : Function0<Unit> {
    override fun invoke() {
        stateHolder.connectionState.value = IdleState
    }

}
