// Stand-in for Bukkit's PluginCommand: a command that plugin.yml declares, with its usage line and executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    public final String usage;
    /**
     * This starts null, whereas Bukkit's starts as the owning plug-in, so a command without
     * setExecutor throws here.
     */
    public CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
