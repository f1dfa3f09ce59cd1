// Stand-in for the Shadowsocks core's ShadowsocksConnection: the app's binding to the VPN tunnel
// service. connect(context, callback) binds: on the main looper the callback gets
// onServiceConnected with the service (whose state is the tunnel's current one), and from then on
// stateChanged for every change Core makes. disconnect(context) unbinds. The stand-in service
// never dies, so onBinderDied is not called by it.
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public final class ShadowsocksConnection {
    private Callback callback;

    /** listenForDeath: whether to hear of the service's death (it never dies here). */
    public ShadowsocksConnection(boolean listenForDeath) {
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) throw new IllegalStateException("Already connected");
        this.callback = callback;
        Core.bind(this);
    }

    public void disconnect(Context context) {
        Core.unbind(this);
        callback = null;
    }

    /** The bound callback, or null when not connected. Used by Core. */
    public Callback getCallback() {
        return callback;
    }

    /** What the app hears from the tunnel service. */
    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void onServiceConnected(IShadowsocksService service);

        default void onBinderDied() {
        }
    }
}
