// Stand-in for Bukkit's BanList, written from BanSystem's calls: a server's list of banned names or addresses.
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class BanList {
    public enum Type { NAME, IP }

    // banned target -> reason (null when none was given)
    final Map<String, String> entries = new LinkedHashMap<>();

    /**
     * Expiry and source are ignored here, whereas Bukkit records both in the ban entry.
     */
    public void addBan(String target, String reason, Date expires, String source) {
        if (target == null) {
            throw new IllegalArgumentException("a ban needs a target");
        }
        entries.put(target, reason);
    }

    public void pardon(String target) {
        entries.remove(target);
    }
}
