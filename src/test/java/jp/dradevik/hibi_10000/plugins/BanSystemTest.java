/*
 * Drives the BanSystem plug-in end to end through the org.bukkit Server class, then checks three
 * things: what was printed to standard output, the config.yml left in the temporary folder, and
 * the name and address ban lists reached through Bukkit's static methods. Every test goes through
 * console(), which captures System.out for one whole run from enable to disable and fails if any
 * command threw. config() and entry() then read the saved file. Bukkit's statics point at the
 * server built most recently, so they are read after console() returns. A second console() in one
 * test starts a new server with no players or bans, while the folder and its config.yml carry
 * over.
 */
package jp.dradevik.hibi_10000.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server in a new folder with BanSystem loaded and types lines at its console. */
class BanSystemTest {
    /**
     * Prefix expected before the plug-in's messages, written in the § codes that ChatColor.RESET
     * and RED print as.
     */
    static final String TAG = "§r[§cBanSystem§r] ";

    /**
     * JUnit gives each test its own empty folder, so config.yml is absent at the start of every
     * test. The folder becomes the server root, which puts the plug-in's files under
     * dir/plugins/BanSystem.
     */
    @TempDir
    File dir;

    /** Runs the server over the lines, then stop; returns all it printed. A command that threw fails the test. */
    private String console(String... lines) throws Exception {
        // The added stop ends the run so that onDisable runs. With no lines the input is
        // "\nstop\n", whose empty first line only prints "Unknown command: " before the server
        // stops.
        return console(new StringReader(String.join("\n", lines) + "\nstop\n"));
    }

    /**
     * Server and every CommandSender print through System.out, so the stream is swapped for the
     * run and put back in finally even when the run throws.
     */
    private String console(Reader input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            new Server(dir).run(input);
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // Server.run catches a command's exception, prints "Error in ..." and goes on, so a
        // throwing command would pass without this check. The whole output becomes the failure
        // message.
        assertFalse(printed.contains("Error in"), printed);
        return printed;
    }

    private File configFile() {
        return new File(dir, "plugins/BanSystem/config.yml");
    }

    /**
     * Reads the file from disk on every call, so it sees only what had been saved, not the
     * plug-in's in-memory settings.
     */
    private FileConfiguration config() {
        return YamlConfiguration.loadConfiguration(configFile());
    }

    /**
     * Path of a player's record under BanPlayerList. The UUID comes from the name alone, so it
     * matches names that never joined, such as Eve, and stays the same across runs.
     */
    private static String entry(String name) {
        return "BanPlayerList." + Bukkit.getOfflinePlayer(name).getUniqueId();
    }

    @Test
    void enableWritesTheBundledConfigOnlyWhenAbsent() throws Exception {
        // The enable line is printed right after onEnable and before any console line, so it opens
        // the output. The bundled config's IPBan reads back as the text "false".
        assertTrue(console().startsWith("BanSystem 1.0 enabled"));
        assertEquals("false", config().getString("IPBan"));

        // The folder exists from the first run. The hand-set value must survive the next enable,
        // which holds only if the bundled file is copied when none is present.
        Files.writeString(configFile().toPath(), "IPBan: true\n");
        console();
        assertTrue(config().getBoolean("IPBan"));
    }

    @Test
    void loginLogsNameAndAddress() throws Exception {
        console("join Steve 127.0.0.2");
        String uuid = Bukkit.getOfflinePlayer("Steve").getUniqueId().toString();
        assertEquals("Steve", config().getString("PlayerIPList." + uuid + ".ID"));
        assertEquals("127.0.0.2", config().getString("PlayerIPList." + uuid + ".IP"));

        // A new server reads the first run's file, and the later login from another address
        // replaces the stored IP under the same UUID.
        console("join Steve 127.0.0.9");
        assertEquals("127.0.0.9", config().getString("PlayerIPList." + uuid + ".IP"));
    }

    @Test
    void loginFromBannedAddressBansKicksAndTellsOps() throws Exception {
        // With IPBan on, Steve is banned by name and address. Bob then logs in from Steve's
        // address, so the login handler bans and kicks him, and the server, which checks bans
        // after the login event, refuses the join.
        String out = console("bansystem set ipban true", "join Alex 127.0.0.3 op", "join Steve 127.0.0.2",
                "ban Steve griefing", "join Bob 127.0.0.2");
        String line = TAG + "既にBanされているプレイヤーとIPが同じだったため Bob をBanしました。";
        assertTrue(Bukkit.getOfflinePlayer("Bob").isBanned());
        assertTrue(out.contains("Bob was kicked: 既にBanされているプレイヤーとIPが同じだったためBanされました。"), out);
        // A leading newline means the line was printed bare, as console log, not sent to a sender.
        // Op Alex gets the same line under his mark.
        assertTrue(out.contains("\n" + line), out);
        assertTrue(out.contains("[to Alex] " + line), out);
        assertTrue(out.contains("Bob may not join"), out);
    }

    @Test
    void banWithReasonBansNameAndAddressKicksAndTellsOps() throws Exception {
        String out = console("bansystem set ipban true", "join Alex 127.0.0.3 op", "join Carl 127.0.0.4 op",
                "join Steve 127.0.0.2", "as Alex ban Steve griefing", "join Dan 127.0.0.5", "as Dan ban Carl", "ban Eve cheating");
        String uuid = Bukkit.getOfflinePlayer("Steve").getUniqueId().toString();
        FileConfiguration config = config();
        assertTrue(Bukkit.getOfflinePlayer("Steve").isBanned());
        assertTrue(Bukkit.getIPBans().contains("127.0.0.2"));
        assertEquals("Steve", config.getString(entry("Steve") + ".ID.ID"));
        assertEquals(uuid, config.getString(entry("Steve") + ".UUID.UUID"));
        assertEquals("127.0.0.2", config.getString(entry("Steve") + ".IP.IP"));
        assertEquals("griefing", config.getString(entry("Steve") + ".Reason"));
        // Both the UUID part and the IP part of the record are marked enabled for this ban.
        assertTrue(config.getBoolean(entry("Steve") + ".UUID.enable") && config.getBoolean(entry("Steve") + ".IP.enable"));

        // The banning op gets a first-person confirmation, while the other ops and the console log
        // get this third-person line, so Alex must not receive it.
        String told = TAG + "Player: Steve(IP:127.0.0.2)が Alex によってBanされました(理由:griefing)。";
        assertTrue(out.contains("Steve was kicked: §cあなたは管理者にBanされました。(理由:griefing)"), out);
        assertTrue(out.contains("[to Alex] " + TAG + "Player: Steve(IP:127.0.0.2)をBanしました(理由:griefing)。"), out);
        assertTrue(out.contains("[to Carl] " + told) && out.contains("\n" + told), out);
        assertFalse(out.contains("[to Alex] " + told), out);

        // Non-op Dan is refused with plugin.yml's usage, without TAG. The server prints it when
        // onCommand returns false, and Carl stays unbanned.
        assertTrue(out.contains("[to Dan] /ban [player] [reason]"), out);
        assertFalse(Bukkit.getOfflinePlayer("Carl").isBanned());

        // Eve never logged in, so there is no address to ban
        assertEquals("cheating", config.getString(entry("Eve") + ".Reason"));
        assertTrue(out.contains("\n" + TAG + "Player: Eve(IP:null)が CONSOLE によってBanされました(理由:cheating)。"), out);
    }

    @Test
    void banWithoutReasonStoresNoReasonAndBansByIdWhenNoAddressIsLogged() throws Exception {
        // Steve is banned while IPBan is still false, and Eve after IPBan is turned on but with no
        // address ever logged. The last ban has one argument too many.
        String out = console("join Steve 127.0.0.2", "ban Steve", "bansystem set ipban true", "ban Eve", "ban Eve a b");
        assertTrue(Bukkit.getOfflinePlayer("Steve").isBanned());
        // No address ban exists at all, yet Steve's logged IP is still stored in his record.
        assertTrue(Bukkit.getIPBans().isEmpty());
        assertFalse(config().contains(entry("Steve") + ".Reason"));
        assertEquals("127.0.0.2", config().getString(entry("Steve") + ".IP.IP"));
        // The trailing newline pins the kick text to end at the full stop, with no reason suffix.
        assertTrue(out.contains("Steve was kicked: §cあなたは管理者にBanされました。\n"), out);
        assertTrue(out.contains("\n" + TAG + "Player: Steve(IP:127.0.0.2)が CONSOLE によってBanされました。"), out);

        assertTrue(Bukkit.getOfflinePlayer("Eve").isBanned());
        assertEquals("Eve", config().getString(entry("Eve") + ".ID.ID"));
        // With no known address the expected report is an IDBan, a ban by name alone.
        assertTrue(out.contains("\n" + TAG + "Player: Eve(IP:null)が CONSOLE によってIDBanされました。"), out);

        // Too many arguments get the plug-in's own usage with TAG, unlike Dan's refusal in the
        // test above, which came from plugin.yml.
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Usage: /ban [player] [reason]"), out);
    }

    @Test
    void pardonLiftsNameAndAddressBansIncludingOnesMadeAtLogin() throws Exception {
        // Bob's ban was made at login, and his pardon message shows IP:null. The bare pardon at
        // the end must get the usage.
        String out = console("bansystem set ipban true", "join Alex 127.0.0.3 op", "join Steve 127.0.0.2",
                "ban Steve griefing", "join Bob 127.0.0.2", "as Alex pardon Steve", "pardon Bob", "pardon");
        assertFalse(Bukkit.getOfflinePlayer("Steve").isBanned());
        assertFalse(Bukkit.getOfflinePlayer("Bob").isBanned());
        assertTrue(Bukkit.getIPBans().isEmpty());
        // A pardon removes the player's whole BanPlayerList record, not just its enable flags.
        assertFalse(config().contains(entry("Steve")));

        assertTrue(out.contains("[to Alex] " + TAG + "Player: Steve(IP:127.0.0.2)のBanを解除しました。"), out);
        assertTrue(out.contains("\n" + TAG + "Player: Steve(IP:127.0.0.2)のBanが Alex によって解除されました。"), out);
        // Alex is an op who did not pardon Bob, so he receives the broadcast of the console's
        // pardon.
        assertTrue(out.contains("[to Alex] " + TAG + "Player: Bob(IP:null)のBanが CONSOLE によって解除されました。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Usage: /pardon [player]"), out);
    }

    @Test
    void reloadLoadsTheEditedConfigAndSaysSoInGreen() throws Exception {
        // This Reader lets the test edit the file between two console lines of one run, which a
        // fixed StringReader cannot do.
        String out = console(new Reader() {
            int part;

            // BufferedReader asks for the second part only after the first line has run; the admin edits the file then.
            public int read(char[] buffer, int offset, int length) throws IOException {
                String text = switch (part++) {
                    case 0 -> "bansystem help\n";
                    case 1 -> {
                        Files.writeString(configFile().toPath(), "IPBan: true\n");
                        yield "bansystem reload\nbansystem help\nstop\n";
                    }
                    default -> "";
                };
                text.getChars(0, text.length(), buffer, offset);
                // Each part fits in BufferedReader's buffer, as getChars assumes. The third call
                // returns -1, which ends the input.
                return text.isEmpty() ? -1 : text.length();
            }

            public void close() {
            }
        });
        assertTrue(out.contains("[to CONSOLE] " + TAG + "§a設定をリロードしました。"), out);
        // The help after the reload shows the edited value in green (§a), so the reload read the
        // edited file.
        assertTrue(out.contains("[to CONSOLE] §r- IPBan: §atrue"), out);
        assertTrue(config().getBoolean("IPBan"));
    }

    @Test
    void setIpbanSetsAndSavesOrShowsTheValueAndUsage() throws Exception {
        // The invalid value between two valid ones must answer with the current value and the
        // usage.
        String out = console("bansystem set ipban true", "bansystem set ipban maybe", "bansystem set ipban false");
        assertTrue(out.contains("[to CONSOLE] " + TAG + "IPBan を true に設定しました。"), out);
        assertTrue(out.contains("\n" + TAG + "CONSOLEがIPBan を true に設定しました。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "IPBan は true に設定されています。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Usage: /bansystem set ipban <true|false>"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "IPBan を false に設定しました。"), out);
        assertEquals("false", config().getString("IPBan"));
    }

    @Test
    void getShowsUuidAddressAndBanStateOrTheUsage() throws Exception {
        // Steve is banned with a reason, Alex without one, and Carl not at all. The last two get
        // lines either lack the player or name an unknown field.
        String out = console("join Steve 127.0.0.2", "join Alex 127.0.0.3", "join Carl 127.0.0.4",
                "ban Steve griefing", "ban Alex", "bansystem get uuid Steve", "bansystem get ip Steve",
                "bansystem get ban Steve", "bansystem get ban Alex", "bansystem get ban Carl",
                "bansystem get ip", "bansystem get name Steve");
        String uuid = Bukkit.getOfflinePlayer("Steve").getUniqueId().toString();
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Player: SteveのUUIDは " + uuid + " です。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Player: SteveのIPは 127.0.0.2 です。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Player: Steve (Ban時ID: Steve,Ban時IP:127.0.0.2)はBanされています(理由:griefing)。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Player: Alex (Ban時ID: Alex)はBanされています。"), out);
        assertTrue(out.contains("[to CONSOLE] " + TAG + "Player: Carl はBanされていません。"), out);
        String usage = "[to CONSOLE] " + TAG + "Usage: /bansystem get <uuid|ip|ban> [player]";
        // Counts the usage lines. Pattern.quote makes the brackets and | literal, and split with
        // -1 keeps every piece, so two usages give three pieces.
        assertEquals(2, out.split(Pattern.quote(usage), -1).length - 1, out);
    }

    @Test
    void helpEndsWithTheIpbanValue() throws Exception {
        String out = console("bansystem help");
        assertTrue(out.contains("[to CONSOLE] §r[§cBanSystem§r §bHelp§r]\n"), out);
        // The IPBan value is the last help line: nothing is printed between it and the disabled
        // line.
        assertTrue(out.contains("[to CONSOLE] §r- IPBan: §afalse\nBanSystem disabled"), out);
    }

    @Test
    void tabCompletesSubcommandsValuesAndPlayers() throws Exception {
        // "ban Alex" runs before the tab lines, and every tab line runs as the console.
        String out = console("join Steve 127.0.0.2", "join Alex 127.0.0.3", "ban Alex", "tab bansystem h",
                "tab bansystem set i", "tab bansystem set ipban t", "tab bansystem get u", "tab bansystem get ban S",
                "tab ban S", "tab pardon A");
        // The lists are not narrowed by the typed prefix: h still gives all four, t both values, S
        // also gives Alex. ban offers only Steve, and pardon only Alex.
        assertTrue(out.contains("\n[help, reload, set, get]\n[ipban]\n[true, false]\n[uuid, ip, ban]\n[Steve, Alex]\n[Steve]\n[Alex]\n"), out);
    }

    @Test
    void disableSavesTheConfig() throws Exception {
        // No earlier run has made the data folder, so it is created here.
        configFile().getParentFile().mkdirs();
        Files.writeString(configFile().toPath(), "IPBan:    true   # set by hand\n");
        console();
        // The spacing and the comment are gone because the whole map was dumped again, which shows
        // the file was rewritten when the server stopped.
        assertEquals("IPBan: true\n", Files.readString(configFile().toPath()));
    }
}
