// Stand-in for Bukkit's CommandSender: the console or a player; what it is sent is printed, marked with its name.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean isOp();

    boolean hasPermission(String permission);

    /**
     * Messages are printed to standard output under the sender's name instead of being delivered
     * to the sender.
     */
    default void sendMessage(String message) {
        System.out.println("[to " + getName() + "] " + message);
    }
}
