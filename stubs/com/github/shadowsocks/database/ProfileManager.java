// Stand-in for the Shadowsocks core's ProfileManager: keeps the profiles (in memory here, not in
// a database) and gives each new one the next id, starting at 1.
package com.github.shadowsocks.database;

import java.util.HashMap;
import java.util.Map;

public final class ProfileManager {
    private static final Map<Long, Profile> profiles = new HashMap<>();
    private static long lastId;

    private ProfileManager() {
    }

    /** Stores the profile under a new id, which is set on it; returns it. */
    public static synchronized Profile createProfile(Profile profile) {
        profile.id = ++lastId;
        profiles.put(profile.id, profile);
        return profile;
    }

    /** The profile with that id, or null. */
    public static synchronized Profile getProfile(long id) {
        return profiles.get(id);
    }
}
