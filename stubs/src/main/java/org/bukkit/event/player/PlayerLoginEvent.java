// Stand-in for Bukkit's PlayerLoginEvent: a player logging in from an address.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

/**
 * There is no result or disallow as in Bukkit, so a listener cannot refuse the login through the
 * event.
 */
public class PlayerLoginEvent {
    private final Player player;
    private final InetAddress address;

    public PlayerLoginEvent(Player player, InetAddress address) {
        this.player = player;
        this.address = address;
    }

    public Player getPlayer() {
        return player;
    }

    public InetAddress getAddress() {
        return address;
    }
}
