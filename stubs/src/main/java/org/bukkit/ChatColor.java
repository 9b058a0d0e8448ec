// Stand-in for Bukkit's ChatColor: the colours BanSystem uses, as Minecraft's § formatting codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five of Bukkit's colour and format codes exist here.
     */
    RESET('r'), RED('c'), GREEN('a'), AQUA('b'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
