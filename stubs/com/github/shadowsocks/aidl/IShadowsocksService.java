// Stand-in for the Shadowsocks core's IShadowsocksService (its service binder interface): what a
// bound ShadowsocksConnection can ask the tunnel service; the app reads the current state as the
// index of a BaseService.State.
package com.github.shadowsocks.aidl;

public interface IShadowsocksService {
    int getState();
}
