// Stand-in for Bukkit's Bukkit class: static access to the one stand-in server.
package org.bukkit;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static List<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.getOfflinePlayer(name);
    }

    /**
     * Only names that joined this server run are returned, whereas Bukkit also returns players
     * known from earlier runs.
     */
    public static OfflinePlayer[] getOfflinePlayers() {
        return server.players.values().toArray(new OfflinePlayer[0]);
    }

    public static BanList getBanList(BanList.Type type) {
        return type == BanList.Type.NAME ? server.names : server.addresses;
    }

    public static Set<String> getIPBans() {
        return server.addresses.entries.keySet();
    }
}
