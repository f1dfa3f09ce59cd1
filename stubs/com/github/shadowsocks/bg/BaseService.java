// Stand-in for the Shadowsocks core's BaseService: here only its State, the states of the VPN
// tunnel service, in the order whose index IShadowsocksService.getState() reports.
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {
    }

    public enum State {
        Idle,
        Connecting,
        Connected,
        Stopping,
        Stopped,
    }
}
