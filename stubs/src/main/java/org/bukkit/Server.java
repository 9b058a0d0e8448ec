/*
 * Stand-in for a Minecraft server running Bukkit: not a real server, only enough of one to load and drive a plug-in.
 * It loads the plug-in whose plugin.yml is on the class path as a server does (its commands, then the main class and
 * onEnable), then reads console lines until "stop" (or the end of input), which calls onDisable. A plain line is a
 * command typed at the console; "join <name> <address> [op]" logs a player in, "as <name> <command line>" runs a
 * command as that online player, "tab <command line>" prints the completions, and "quit <name>" logs a player out.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File root;
    public Map<String, Object> description;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final BanList names = new BanList();
    final BanList addresses = new BanList();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        new Server(new File(".")).run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public void run(Reader input) throws Exception {
        // Of each command in plugin.yml only the usage is taken here, whereas Bukkit also applies
        // its description, aliases and permission.
        description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println(description.get("name") + " " + description.get("version") + " enabled");

        BufferedReader lines = new BufferedReader(input);
        for (String line; (line = lines.readLine()) != null && !line.equals("stop"); ) {
            try {
                console(line.split(" ", -1), line);
            } catch (Exception e) {
                System.out.println("Error in \"" + line + "\": " + e);
            }
        }
        plugin.onDisable();
        System.out.println(description.get("name") + " disabled");
    }

    private void console(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "join" -> join(players.computeIfAbsent(words[1], Player::new), words[2], words.length > 3 && words[3].equals("op"));
            case "as" -> {
                Player player = players.get(words[1]);
                if (player == null || !player.isOnline()) {
                    System.out.println(words[1] + " is not online");
                } else {
                    dispatch(player, line.substring(words[0].length() + words[1].length() + 2));
                }
            }
            case "tab" -> System.out.println(plugin.onTabComplete(console, commands.get(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length)));
            case "quit" -> players.get(words[1]).online = false;
            default -> dispatch(console, line);
        }
    }

    private void join(Player player, String address, boolean op) throws Exception {
        player.op = op;
        // The bans are checked after the login event here, so a ban that a listener adds refuses
        // this very join. Bukkit decides a ban before it calls the event.
        pluginManager.callEvent(new PlayerLoginEvent(player, InetAddress.getByName(address)));
        BanList list = player.isBanned() ? names : addresses;
        String target = list == names ? player.getName() : address;
        if (list.entries.containsKey(target)) {
            System.out.println(player.getName() + " may not join: banned (" + list.entries.get(target) + ")");
        } else {
            player.online = true;
            System.out.println(player.getName() + " joined from " + address);
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // Commands are found only by their plugin.yml name, lower-cased, whereas Bukkit also
        // matches aliases and the plugin-name prefix.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("Unknown command: " + words[0]);
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        return players.containsKey(name) ? players.get(name) : new OfflinePlayer(name);
    }
}
