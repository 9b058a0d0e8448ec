// Stand-in for Bukkit's YamlConfiguration: reads a YAML file with SnakeYAML; a missing file reads as empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> root) {
        super(root);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> root = new LinkedHashMap<>();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    root.putAll(loaded);
                }
            } catch (IOException e) {
                // Read errors are thrown here, whereas Bukkit's loadConfiguration logs them and
                // returns an empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return new YamlConfiguration(root);
    }
}
