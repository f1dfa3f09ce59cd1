// Stand-in for Firebase Remote Config's metadata client: the status and time of the last fetch,
// kept in SharedPreferences under a lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    public final Object frcInfoLock = new Object();
    public final SharedPreferences frcMetadata;

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }

    public void updateLastFetchAsFailed() {
        synchronized (frcInfoLock) {
            frcMetadata.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_FAILURE).apply();
        }
    }

    public void updateLastFetchAsThrottled() {
        synchronized (frcInfoLock) {
            frcMetadata.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_THROTTLED).apply();
        }
    }
}
