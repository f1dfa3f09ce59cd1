// Stand-in for the Shadowsocks core's Profile: one server to tunnel through (address, port,
// password, cipher method) with a display name and the id ProfileManager gives it.
package com.github.shadowsocks.database;

public final class Profile {
    public long id;
    public String name = "";
    public String host = "";
    public int remotePort;
    public String password = "";
    public String method = "";

    /** The name to show: the profile's name, or host:port when it has none. */
    public String getFormattedName() {
        return name == null || name.isEmpty() ? host + ":" + remotePort : name;
    }
}
