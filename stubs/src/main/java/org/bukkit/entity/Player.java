// Stand-in for Bukkit's Player: a player who has joined the stand-in server.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    public boolean op;

    public Player(String name) {
        super(name);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    // plugin.yml gives the bansystem permissions to ops only.
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    /**
     * Bukkit disconnects the player, but here the player is only marked offline and the message
     * printed.
     */
    public void kickPlayer(String message) {
        online = false;
        System.out.println(getName() + " was kicked: " + message);
    }
}
