// Stand-in for Firebase Remote Config's RemoteConfigComponent: the per-app component (provided by
// RemoteConfigRegistrar) that keeps one FirebaseRemoteConfig per namespace; the app asks it for
// the "firebase" namespace.
package com.google.firebase.remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigComponent {
    private final Context context;
    private final Map<String, FirebaseRemoteConfig> byNamespace = new HashMap<>();

    RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig get(String namespace) {
        FirebaseRemoteConfig config = byNamespace.get(namespace);
        if (config == null) {
            config = new FirebaseRemoteConfig(context);
            byNamespace.put(namespace, config);
        }
        return config;
    }
}
