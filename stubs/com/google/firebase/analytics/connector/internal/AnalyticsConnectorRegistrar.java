// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar: its component factory, which the
// app calls directly as `_lambda$getComponents$0`, makes the analytics connector of a FirebaseApp
// from a component container. There is no Analytics service here, so the connector only knows
// the app and context it was made for.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    /** Makes the connector from the container's FirebaseApp and Context (both required). */
    public static Connector _lambda$getComponents$0(ComponentContainer container) {
        FirebaseApp app = container.get(FirebaseApp.class);
        Context context = container.get(Context.class);
        if (app == null || context == null) {
            throw new IllegalStateException("The analytics connector needs a FirebaseApp and a Context.");
        }
        // A new connector on every call. Firebase's factory hands back one shared instance.
        return new Connector(app, context);
    }

    /** The analytics connector of one FirebaseApp. */
    public static final class Connector {
        private final FirebaseApp app;
        private final Context context;

        Connector(FirebaseApp app, Context context) {
            this.app = app;
            this.context = context;
        }

        @Override
        public String toString() {
            return "AnalyticsConnector(" + app.getName() + ", " + context.getPackageName() + ")";
        }
    }
}
