// Stand-in for the Bukkit API's static door to the running server (see shared/standin.md).
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * The online player of exactly that name, ignoring case; else the online player with the
     * shortest name that starts with it, ignoring case; else null.
     */
    public static Player getPlayer(String name) {
        Player found = null;
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().regionMatches(true, 0, name, 0, name.length())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }
}
