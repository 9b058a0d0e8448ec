/*
 * Logs each player's current name and IP address under their UUID in the plugin config at login,
 * and uses that log to add name bans and, when the IPBan setting is on, IP bans through /ban.
 * /pardon removes them again and /bansystem offers reload, the IPBan toggle, lookups and help.
 * onEnable wires the three commands to onCommand and registers the login listener. All state lives
 * in getConfig() under PlayerIPList.<uuid>, BanPlayerList.<uuid> and IPBan. The login listener
 * fills PlayerIPList, which /ban reads to find an address. /ban writes BanPlayerList, which
 * /pardon and /bansystem get ban read back.
 */
package jp.dradevik.hibi_10000.plugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * JavaPlugin is the executor for all three commands and the tab completer, so every command path
 * below shares one in-memory configuration object.
 */
public class BanSystem extends JavaPlugin {
    /**
     * Both files are read once, when the plugin object is constructed; a missing file yields an
     * empty configuration rather than an error.
     */
    FileConfiguration iplist = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "iplist.yml"));
    FileConfiguration banlist = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "banlist.yml"));

    @Override
    public void onEnable() {
        super.onEnable();

        // Copies the bundled config.yml into the data folder only when no file exists there yet,
        // so an edited file is never overwritten.
        saveDefaultConfig();

        // Each name must be declared in the plugin descriptor, or getCommand returns null and
        // enabling fails here.
        getCommand("ban").setExecutor(this);
        getCommand("pardon").setExecutor(this);
        getCommand("bansystem").setExecutor(this);

        //iplogger&ipban&idban
        Bukkit.getServer().getPluginManager().registerEvents(new Listener(){
            // Runs for every login attempt, before the player is in the world, so the address
            // comes from the event rather than the player.
            @EventHandler
            public void onPlayerLogin(PlayerLoginEvent e) {
                Player player = e.getPlayer();
                String playerid = player.getName();
                String playeruuid = player.getUniqueId().toString();
                String playerip = e.getAddress().getHostAddress();

                //IPBanされてたら
                if (Bukkit.getIPBans().contains(playerip)) {
                    //IDBan
                    Bukkit.getBanList(BanList.Type.NAME).addBan(playerid, "既にBanされているプレイヤーとIPが同じだったためBan", null, null);
                    // Only the name is banned here and nothing is written under BanPlayerList, so
                    // a later /pardon falls back to the player's own name and leaves the IP ban in
                    // place.
                    player.kickPlayer("既にBanされているプレイヤーとIPが同じだったためBanされました。");

                    System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "既にBanされているプレイヤーとIPが同じだったため " + playerid + " をBanしました。");
                    // A null name means no op is skipped, so every online op sees this notice,
                    // while the line above reaches the console.
                    sendOpsMessage(null, ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "既にBanされているプレイヤーとIPが同じだったため " + playerid + " をBanしました。");
                }

                //IPLogger
                if (getConfig().contains("PlayerIPList." + playeruuid)) {
                    //ID
                    if (!(playerid.equals(getConfig().getString("PlayerIPList." + playeruuid + ".ID")))) {
                        // The entry is keyed by UUID, so a renamed account keeps one entry whose
                        // ID is updated to the new name.
                        getConfig().set("PlayerIPList." + playeruuid + ".ID", playerid);
                    }

                    //IP
                    if (!(playerip.equals(getConfig().getString("PlayerIPList." + playeruuid + ".IP")))) {
                        // Only the latest address is kept; a login from a new address overwrites
                        // the old one, and /ban later bans that latest one.
                        getConfig().set("PlayerIPList." + playeruuid + ".IP", playerip);
                    }
                } else {
                    //ID
                    getConfig().createSection("PlayerIPList." + playeruuid + ".ID");
                    //IP
                    getConfig().createSection("PlayerIPList." + playeruuid + ".IP");

                    //ID
                    getConfig().set("PlayerIPList." + playeruuid + ".ID", playerid);
                    //IP
                    getConfig().set("PlayerIPList." + playeruuid + ".IP", playerip);
                }
                // The first save is what keeps the new entry, because reloadConfig replaces the
                // in-memory config with the file's contents; the second save writes the reloaded
                // state back, so every login rewrites config.yml.
                save();
                reload();
                save();

            }
        },  this);
    }

    //無効化
    @Override
    public void onDisable() {
        super.onDisable();
        // Writes any in-memory changes to config.yml as the plugin shuts down.
        save();
    }

    //リロード
    public void reload() {
        // Replaces the in-memory config with config.yml, so any change not saved first is
        // discarded.
        reloadConfig();
    }

    //セーブ
    public void save() {
        // Writes the whole in-memory config to config.yml in the data folder.
        saveConfig();
    }

    /**
     * Sends to online ops other than the one named. With a null name, every online op receives the message.
     */
    public void sendOpsMessage(String name, String sendmessage) {
        // Only players are iterated, so a console sender never receives these messages; console
        // output comes from the System.out lines at each call site.
        for (final Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.isOp()) {
                // skip the op who issued the command
                if (!p.getName().equals(name)) {
                    // The name comparison is case-sensitive, so the sender is skipped only when
                    // the name matches exactly.
                    p.sendMessage(sendmessage);
                }
            }
        }
    }

    //コマンド送信検知
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //ban

        if (cmd.getName().equalsIgnoreCase("ban")) {
            // Without the permission nothing is sent here and control falls to the final return
            // false.
            if (sender.hasPermission("bansystem.ban")) {
                // A reason must be one word: /ban Steve griefing gives two arguments, while /ban
                // Steve spam bot gives three and reaches the usage message.
                if (args.length == 1 || args.length == 2) {
                    try {
                        // Looks the target up by name, so the player does not have to be online or
                        // have joined since logging started.
                        final OfflinePlayer player = Bukkit.getServer().getOfflinePlayer(args[0]);
                        final String playerid = player.getName();
                        final String playeruuid = player.getUniqueId().toString();
                        // Null when the login listener has never recorded this UUID, for example
                        // for a player who has not joined since the plugin was installed.
                        final String playerip = getConfig().getString("PlayerIPList." + playeruuid + ".IP");

                        // Lays out the ban record: ID.ID, UUID.UUID and UUID.enable, IP.IP and
                        // IP.enable, and Reason. Each empty section is replaced by the set calls
                        // that follow.
                        getConfig().createSection("BanPlayerList." + playeruuid + ".IP.enable");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".ID.ID");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".UUID.UUID");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".IP.IP");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".Reason");

                        // Both flags start false and become true only after the matching addBan
                        // call returns, so /pardon can read IP.enable to decide whether an IP ban
                        // exists to lift.
                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.enable", false);
                        getConfig().set("BanPlayerList." + playeruuid + ".IP.enable", false);

                        // With only a player name, reading args[1] here throws
                        // ArrayIndexOutOfBoundsException before addBan runs, so the catch block
                        // below performs the no-reason ban instead. The sections and flags set
                        // above are already in the in-memory config, and the catch block writes
                        // them again and removes the Reason section.
                        Bukkit.getBanList(BanList.Type.NAME).addBan(playerid, args[1], null, null);
                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.enable", true);

                        // IPBan is the toggle set by /bansystem set ipban. An address must have
                        // been logged, or only the name is banned.
                        if (getConfig().getBoolean("IPBan") && playerip != null) {
                            // The IP ban carries the same one-word reason as the name ban.
                            Bukkit.getBanList(BanList.Type.IP).addBan(playerip, args[1], null, null);
                            getConfig().set("BanPlayerList." + playeruuid + ".IP.enable", true);
                        }

                        // Stores the name used at ban time, so /pardon can lift the name ban even
                        // if the player is renamed or a different spelling is typed.
                        getConfig().set("BanPlayerList." + playeruuid + ".ID.ID", playerid);
                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.UUID", playeruuid);
                        // Writing a null IP removes the key, so a ban without a logged address has
                        // no IP.IP entry.
                        getConfig().set("BanPlayerList." + playeruuid + ".IP.IP", playerip);
                        getConfig().set("BanPlayerList." + playeruuid + ".Reason", args[1]);

                        // Same save, reload, save sequence as at login: the first save keeps the
                        // record, and the reload only re-reads what was just written.
                        saveConfig();
                        reloadConfig();
                        save();

                        // An online OfflinePlayer is a Player, so the cast lets the kick message
                        // show the reason.
                        if (player.isOnline()) {
                            ((Player) player).kickPlayer(ChatColor.RED + "あなたは管理者にBanされました。(理由:" + args[1] + ")");
                        }
                        // Only op players get this direct confirmation; the sender is excluded
                        // from the broadcast below, so this is their one message.
                        if ((sender instanceof Player) && (sender.isOp())) {
                            sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")をBanしました" + "(理由:" + args[1] +")。");
                        }
                        sendOpsMessage(sender.getName(), ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました" + "(理由:" + args[1] +")。");
                        // An IP that was never logged prints as null in this line and in the
                        // messages above.
                        System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました" + "(理由:" + args[1] +")。");
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // The try block's locals are out of scope here, so the lookups are
                        // repeated for the no-reason path.
                        final OfflinePlayer player = Bukkit.getServer().getOfflinePlayer(args[0]);
                        final String playerid = player.getName();
                        final String playeruuid = player.getUniqueId().toString();
                        final String playerip = getConfig().getString("PlayerIPList." + playeruuid + ".IP");

                        getConfig().createSection("BanPlayerList." + playeruuid + ".IP.enable");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".ID.ID");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".UUID.UUID");
                        getConfig().createSection("BanPlayerList." + playeruuid + ".IP.IP");
                        // Setting null removes any Reason left by an earlier ban of the same UUID,
                        // and the no-reason branches of /bansystem get ban rely on that.
                        getConfig().set("BanPlayerList." + playeruuid + ".Reason", null);

                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.enable", false);
                        getConfig().set("BanPlayerList." + playeruuid + ".IP.enable", false);

                        // A null reason lets the server use its own default ban message.
                        Bukkit.getBanList(BanList.Type.NAME).addBan(playerid, null, null, null);
                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.enable", true);

                        // With a logged address and IPBan on, the IP is banned too; with IPBan off
                        // only the name is banned and control reaches the shared tail below.
                        if (playerip != null) {
                            if (getConfig().getBoolean("IPBan")) {
                                Bukkit.getBanList(BanList.Type.IP).addBan(playerip, null, null, null);
                                getConfig().set("BanPlayerList." + playeruuid + ".IP.enable", true);
                            }
                        } else {
                            // No address is known but IPBan is on, so the sender is told that only
                            // the name could be banned. This path saves and returns before the
                            // kick step below.
                            if (getConfig().getBoolean("IPBan")) {

                                getConfig().set("BanPlayerList." + playeruuid + ".ID.ID", playerid);
                                getConfig().set("BanPlayerList." + playeruuid + ".UUID.UUID", playeruuid);
                                // Removes any IP.IP left from an earlier ban of this UUID.
                                getConfig().set("BanPlayerList." + playeruuid + ".IP.IP", null);

                                saveConfig();
                                reloadConfig();
                                save();

                                if ((sender instanceof Player) && (sender.isOp())) {
                                    // The IP here is always null, because this branch runs only
                                    // when no address was logged.
                                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")をIDBanしました。");
                                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "をBanしようとしましたが、IPアドレスが不明なためIPBanできませんでした。。");
                                }
                                // Two notices go to the other ops: one says the player was
                                // name-banned and one says they were banned.
                                sendOpsMessage(sender.getName(), ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってIDBanされました。");
                                sendOpsMessage(sender.getName(), ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました。");
                                System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってIDBanされました。");
                                System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました。");
                                // Returning true keeps Bukkit from also printing the command's
                                // usage text.
                                return true;
                            }
                        }

                        // Reached when an address is known, or when IPBan is off whatever the
                        // address.
                        getConfig().set("BanPlayerList." + playeruuid + ".ID.ID", playerid);
                        getConfig().set("BanPlayerList." + playeruuid + ".UUID.UUID", playeruuid);
                        getConfig().set("BanPlayerList." + playeruuid + ".IP.IP", playerip);

                        saveConfig();
                        reloadConfig();
                        save();

                        // Kick message without a reason, matching the no-reason ban.
                        if (player.isOnline()) {
                            ((Player) player).kickPlayer(ChatColor.RED + "あなたは管理者にBanされました。");
                        }
                        if ((sender instanceof Player) && (sender.isOp())) {
                            sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")をBanしました" + "。");
                        }
                        sendOpsMessage(sender.getName(), ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました" + "。");
                        System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + playerip + ")が " + sender.getName() + " によってBanされました" + "。");
                    }
                    // Returns true after either the reason path or the no-reason path.
                    return true;
                } else {
                    // Wrong argument count: the usage is sent and control falls to the final
                    // return false.
                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " [player] [reason]");
                }
            }
        }

        //pardon
        if (cmd.getName().equalsIgnoreCase("pardon")) {
            if (sender.hasPermission("bansystem.pardon")) {
                // Exactly one argument, the player name; anything else gets the usage line.
                if (args.length == 1) {
                    final OfflinePlayer player = Bukkit.getServer().getOfflinePlayer(args[0]);

                    final String banplayeruuid = player.getUniqueId().toString();
                    // Both values are null when this plugin holds no ban record for the UUID.
                    final String banplayerid = getConfig().getString("BanPlayerList." + banplayeruuid + ".ID.ID");
                    final String banplayerip = getConfig().getString("BanPlayerList." + banplayeruuid + ".IP.IP");

                    // Pardons the name stored at ban time rather than args[0], so a player banned
                    // through this plugin is matched by UUID even if the typed name differs. With
                    // none stored (a ban this plugin did not record), the player's own name.
                    Bukkit.getBanList(BanList.Type.NAME).pardon(banplayerid != null ? banplayerid : player.getName());

                    // The IP is pardoned only when the stored record says an IP ban was added, so
                    // an IP ban added at login time, which has no record, stays in place.
                    if (getConfig().getBoolean("BanPlayerList." + banplayeruuid + ".IP.enable")) {
                        if (!(getConfig().get("BanPlayerList." + banplayeruuid + ".IP.IP") == null)){
                            Bukkit.getBanList(BanList.Type.IP).pardon(banplayerip);
                        }
                    }

                    // Setting the record's path to null removes the whole BanPlayerList entry,
                    // while the PlayerIPList log entry is kept.
                    getConfig().set("BanPlayerList." + banplayeruuid, null);
                    // Saved without a reload, so the removal reaches the file before any later
                    // reload can undo it.
                    save();

                    if (sender instanceof Player) {
                        // The IP shows as null when no IP was recorded for the ban.
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + banplayerip + ")のBanを解除しました。");
                    }
                    sendOpsMessage(sender.getName(), ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + banplayerip + ")のBanが " + sender.getName() + " によって解除されました。");
                    System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + args[0] + "(IP:" + banplayerip + ")のBanが " + sender.getName() + " によって解除されました。");
                    return true;
                } else {
                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " [player]");
                }
            }
        }

        //bansystem
        if (cmd.getName().equalsIgnoreCase("bansystem")) {
            if (sender.hasPermission("bansystem.bansystem")) {
                // With no arguments nothing is sent here and control falls to the final return
                // false.
                if (args.length != 0) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        // Reading the file first means hand edits to config.yml take effect; the
                        // save then writes that same content back.
                        reloadConfig();
                        save();
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + ChatColor.GREEN + "設定をリロードしました。");
                        return true;
                    }

                    if (args[0].equalsIgnoreCase("set")) {
                        // Needs exactly set ipban <value>; any other count sends nothing here and
                        // reaches the final return false.
                        if (args.length == 3) {
                            if (args[1].equalsIgnoreCase("ipban")) {
                                // Case-insensitive, so TRUE and True also switch IP banning on.
                                if (args[2].equalsIgnoreCase("true")) {
                                    getConfig().set("IPBan", true);
                                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "IPBan を true に設定しました。");
                                    System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + sender.getName() + "がIPBan を true に設定しました。");
                                    // getConfig() already holds the new value, so /ban uses it at
                                    // once; the save only persists it.
                                    saveConfig();
                                    return true;
                                }
                                if (args[2].equalsIgnoreCase("false")) {
                                    getConfig().set("IPBan", false);
                                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "IPBan を false に設定しました。");
                                    System.out.println(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + sender.getName() + "がIPBan を false に設定しました。");
                                    saveConfig();
                                    return true;
                                }
                                // Any value other than true or false reports the current setting,
                                // which shows null when the key is absent.
                                sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "IPBan は " + getConfig().getString("IPBan") + " に設定されています。");
                                sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " set ipban <true|false>");
                            } else {
                                sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " set ipban <true|false>");
                            }
                        }
                    } else if(args[0].equalsIgnoreCase("get")) {
                        if (args.length == 3) {
                            // The arguments are ordered get <kind> <player>, so args[2] is the
                            // player name.
                            final OfflinePlayer player = Bukkit.getOfflinePlayer(args[2]);
                            final String uuid = player.getUniqueId().toString();
                            // These come from the login log and are null for a player who was
                            // never logged; the messages then print null as the name.
                            final String id = getConfig().getString("PlayerIPList." + uuid + ".ID");
                            final String ip = getConfig().getString("PlayerIPList." + uuid + ".IP");

                            if (args[1].equalsIgnoreCase("uuid")) {
                                sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + "のUUIDは " + uuid + " です。");
                                return true;
                            } else if (args[1].equalsIgnoreCase("ip")) {
                                sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + "のIPは " + ip + " です。");
                                return true;
                            } else if (args[1].equalsIgnoreCase("ban")) {
                                // isBanned checks the server's name ban list, so a ban added
                                // outside this plugin still counts, but with no stored record.
                                if (player.isBanned()) {
                                    final String banid = getConfig().getString("BanPlayerList." + uuid + ".ID.ID");
                                    final String banip = getConfig().getString("BanPlayerList." + uuid + ".IP.IP");
                                    final String reason = getConfig().getString("BanPlayerList." + uuid + ".Reason");

                                    // The message follows what the record holds. A no-reason ban
                                    // with a logged IP has banip but no reason, so the third
                                    // branch reports the ban-time name.
                                    if (!(banip == null) && !(reason == null)) {
                                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id +" (Ban時ID: " + banid + ",Ban時IP:" + banip + ")はBanされています(理由:" + reason + ")。");
                                        return true;
                                    } else if (!(reason == null)) {
                                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + " はBanされています(理由:" + reason + ")。");
                                        return true;
                                    } else if (!(banip == null)) {
                                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + " (Ban時ID: " + banid + ")はBanされています。");
                                        return true;
                                    } else {
                                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + " はBanされています。");
                                        return true;
                                    }
                                } else {
                                    sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Player: " + id + " はBanされていません。");
                                    return true;
                                }
                            }
                        }
                        // Reached when the argument count is not three or the kind is not uuid, ip
                        // or ban.
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " get <uuid|ip|ban> [player]");
                        return true;
                    } else if (args[0].equalsIgnoreCase("help")) {
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + " " + ChatColor.AQUA + "Help" + ChatColor.RESET + "]");
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.GOLD + "Commands" + ChatColor.GOLD + "]");
                        sender.sendMessage(ChatColor.RESET + "- /ban [player] [reason]");
                        sender.sendMessage(ChatColor.RESET + "- /pardon [player]");
                        sender.sendMessage(ChatColor.RESET + "- /bansystem reload");
                        sender.sendMessage(ChatColor.RESET + "- /bansystem help");
                        sender.sendMessage(ChatColor.RESET + "- /bansystem ipban <true|false>");
                        sender.sendMessage(ChatColor.RESET + "- /bansystem get <uuid|ip|ban> [player]");
                        sender.sendMessage(ChatColor.RESET + "");
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.GOLD + "Parmissions" + ChatColor.RESET + "]");
                        sender.sendMessage(ChatColor.RESET + "- bansystem.ban - /ban");
                        sender.sendMessage(ChatColor.RESET + "- bansystem.pardon - /pardon");
                        sender.sendMessage(ChatColor.RESET + "- bansystem.bansystem - /bansystem");
                        sender.sendMessage(ChatColor.RESET + "");
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.GOLD + "Config" + ChatColor.RESET + "]");
                        // Shows the live in-memory value of IPBan.
                        sender.sendMessage(ChatColor.RESET + "- IPBan: " + ChatColor.GREEN + getConfig().getString("IPBan"));
                        return true;
                    } else {
                        // An unrecognised first word gets this hint and then reaches the final
                        // return false.
                        sender.sendMessage(ChatColor.RESET + "[" + ChatColor.RED + "BanSystem" + ChatColor.RESET + "] " + "Usage: /" + label + " <reload|help|set>");
                    }
                }
            }
        }
        // Returning false makes Bukkit send the usage text declared for the command; this is also
        // the result when the sender lacks the permission.
        return false;
    }

    /**
     * Bukkit asks this for completions of all three commands. Checks run from most to least
     * specific, because the later checks match the same first word. For example, /bansystem set ip
     * misses the first test, since ip is not ipban, and the third returns ipban. Lists are
     * returned whole, without filtering by what has been typed.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        // Offers the two values accepted by set ipban once the second word is ipban.
        if (command.getName().equalsIgnoreCase("bansystem") && args[0].equalsIgnoreCase("set") && args.length > 1 && args[1].equalsIgnoreCase("ipban")) {
            List<String> list = new ArrayList<>();
            list.add("true");
            list.add("false");
            return list;
        }

        // Once a lookup kind is chosen, offers the name of every player the server has on record.
        if (command.getName().equalsIgnoreCase("bansystem") && args[0].equalsIgnoreCase("get") && args.length > 1 && (args[1].equalsIgnoreCase("uuid") || args[1].equalsIgnoreCase("ip") || args[1].equalsIgnoreCase("ban"))) {
            List<String> list = new ArrayList<>();
            for(OfflinePlayer player : Bukkit.getOfflinePlayers()){
                list.add(player.getName());
            }
            return list;
        }

        // The first word is set and the second is not yet ipban, so ipban is the only option.
        if (command.getName().equalsIgnoreCase("bansystem") && args[0].equalsIgnoreCase("set")) {
            List<String> list = new ArrayList<>();
            list.add("ipban");
            return list;
        }

        if (command.getName().equalsIgnoreCase("bansystem") && args[0].equalsIgnoreCase("get")) {
            List<String> list = new ArrayList<>();
            list.add("uuid");
            list.add("ip");
            list.add("ban");
            return list;
        }

        // Any other /bansystem position gets the top-level words; /bansystem reload x also gets
        // this list.
        if (command.getName().equalsIgnoreCase("bansystem")) {
            List<String> list = new ArrayList<>();
            list.add("help");
            list.add("reload");
            list.add("set");
            list.add("get");
            return list;
        }

        if (command.getName().equalsIgnoreCase("ban")) {
            List<String> list = new ArrayList<>();
                for(Player p : Bukkit.getOnlinePlayers()){
                    // Once args[0] exactly matches an online name, null hands completion back to
                    // Bukkit's default of online player names.
                    if (args[0].equals(p.getName())) return null;
                    list.add(p.getName());
                }
            return list;
        }

        if (command.getName().equalsIgnoreCase("pardon")) {
            List<String> list = new ArrayList<>();
            // Offers only names that are currently on the server's name ban list.
            for(OfflinePlayer player : Bukkit.getOfflinePlayers()){
                if (player.isBanned()) {
                    list.add(player.getName());
                }
            }
            return list;
        }

        // Null lets Bukkit fall back to its default completion of online player names.
        return null;
    }

}
