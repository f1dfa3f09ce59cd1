// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: the app's config values. There is
// no Remote Config backend here, so the values are the in-app defaults the app sets with
// setDefaultsAsync(R.xml....), read from its XML resource
// (<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>); a fetch brings no
// values, so activation changes nothing.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private final Context context;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The value for the key: its default, or "" when the key has none. */
    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    /** Sets the defaults from a map of keys to values. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        // Each call adds to the defaults already set, unlike Firebase, where a new set of defaults
        // replaces the old.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Sets the defaults from an XML resource of the app; done when the returned task is. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) defaults.put(key.trim(), value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            // A parse error fails the task in this stub; Firebase logs it and leaves the task
            // successful.
            return Tasks.forException(e);
        }
    }

    /**
     * Fetches the config and activates it. With no backend nothing is fetched, so nothing new
     * is activated: the task's result is false.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
