// Stand-in for Firebase Remote Config's component registrar: tells FirebaseApp's component
// runtime (firebase-common, found through the ComponentDiscoveryService meta-data in the
// manifest) how to make RemoteConfigComponent from the app's Context.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

public final class RemoteConfigRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // Only Context is required here; Firebase's registrar also requires FirebaseApp and
        // installations.
        return Collections.singletonList(
                Component.builder(RemoteConfigComponent.class)
                        .add(Dependency.required(Context.class))
                        .factory(container -> new RemoteConfigComponent(container.get(Context.class)))
                        .build());
    }
}
