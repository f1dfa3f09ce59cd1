package com.tools.cleaner.balance.ui.vpn.activity

/**
 * A one-shot request to connect as soon as the VPN screen opens.
 */
object AutoVpn {
    /**
     * Volatile, so a value set on one thread is seen on another.
     */
    @Volatile
    var pending: Boolean = false
}
