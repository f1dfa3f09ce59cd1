// Stand-in for the Shadowsocks core's Core: the app's handle on the VPN tunnel service. The app
// picks a profile with switchProfile(id) and starts or stops the tunnel. There is no tunnel
// device here: startService() checks the chosen profile and reports, on the main looper, to
// every bound ShadowsocksConnection, Connecting then Connected (or Stopped with a message when no
// usable profile is chosen); stopService() reports Stopping then Stopped when the tunnel is
// connecting or connected, and does nothing otherwise.
package com.github.shadowsocks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService.State;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.reflect.KClass;

public final class Core {
    private static final List<ShadowsocksConnection> connections = new CopyOnWriteArrayList<>();
    private static final IShadowsocksService service = () -> Core.state.ordinal();
    private static volatile State state = State.Idle;
    private static volatile Profile currentProfile;
    private static Application app;

    private Core() {
    }

    /** Sets the core up for the app; configureClass is the activity that manages the tunnel. */
    public static void init(Application application, KClass<?> configureClass) {
        // configureClass is ignored in this stub; Shadowsocks keeps it for the tunnel's configure
        // intent.
        app = application;
    }

    /** Chooses the profile the next start uses. */
    public static void switchProfile(long id) {
        Profile profile = ProfileManager.getProfile(id);
        // Shadowsocks creates a new profile for an unknown id; this stub throws instead.
        if (profile == null) throw new IllegalArgumentException("No profile with id " + id);
        currentProfile = profile;
    }

    public static void startService() {
        if (app == null) throw new IllegalStateException("Core.init was not called");
        post(() -> {
            if (state != State.Idle && state != State.Stopped) return;
            Profile profile = currentProfile;
            String name = profile == null ? null : profile.getFormattedName();
            change(State.Connecting, name, null);
            post(() -> {
                if (state != State.Connecting) return;
                String problem = problemWith(profile);
                if (problem == null) change(State.Connected, name, null);
                else change(State.Stopped, name, problem);
            });
        });
    }

    public static void stopService() {
        post(() -> {
            if (state != State.Connecting && state != State.Connected) return;
            Profile profile = currentProfile;
            String name = profile == null ? null : profile.getFormattedName();
            change(State.Stopping, name, null);
            post(() -> {
                if (state == State.Stopping) change(State.Stopped, name, null);
            });
        });
    }

    /** Called by ShadowsocksConnection.connect: the connection hears of the service and its states. */
    public static void bind(ShadowsocksConnection connection) {
        connections.add(connection);
        post(() -> {
            ShadowsocksConnection.Callback callback = connection.getCallback();
            if (connections.contains(connection) && callback != null) callback.onServiceConnected(service);
        });
    }

    /** Called by ShadowsocksConnection.disconnect. */
    public static void unbind(ShadowsocksConnection connection) {
        connections.remove(connection);
    }

    private static String problemWith(Profile profile) {
        if (profile == null) return "No profile is chosen";
        if (profile.host == null || profile.host.isEmpty()) return "The profile has no server address";
        if (profile.remotePort < 1 || profile.remotePort > 65535) return "The profile's port " + profile.remotePort + " is invalid";
        if (profile.password == null || profile.password.isEmpty()) return "The profile has no password";
        if (profile.method == null || profile.method.isEmpty()) return "The profile has no cipher method";
        return null;
    }

    private static void change(State newState, String profileName, String msg) {
        state = newState;
        for (ShadowsocksConnection connection : connections) {
            ShadowsocksConnection.Callback callback = connection.getCallback();
            if (callback != null) callback.stateChanged(newState, profileName, msg);
        }
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
