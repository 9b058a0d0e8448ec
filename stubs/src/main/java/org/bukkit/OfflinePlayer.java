// Stand-in for Bukkit's OfflinePlayer: a player known by name, with the UUID an offline-mode server gives it.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {
    private final String name;
    protected boolean online;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This is always the offline-mode UUID, whereas a Bukkit server in online mode uses the
     * account's UUID.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBanned() {
        return Bukkit.server.names.entries.containsKey(name);
    }
}
