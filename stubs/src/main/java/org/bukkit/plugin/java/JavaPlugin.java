// Stand-in for Bukkit's JavaPlugin: a plug-in's data folder plugins/<name>/, its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin implements CommandExecutor, TabCompleter {
    // Set before the subclass's own fields are initialised, which may already use it.
    private final File dataFolder = new File(Bukkit.getServer().root, "plugins/" + Bukkit.getServer().description.get("name"));
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().commands.get(name);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void reloadConfig() {
        // No defaults are attached here, whereas Bukkit's reloadConfig adds the bundled config.yml
        // as defaults for missing keys.
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
