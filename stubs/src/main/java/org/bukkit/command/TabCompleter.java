// Stand-in for Bukkit's TabCompleter: the completions for a partly typed command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
