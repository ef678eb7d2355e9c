// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps values in nested maps and writes them as plain YAML; unlike Bukkit, an ItemStack is stored
 * as only its type and amount, and any map read back becomes one.
 */
public class YamlConfiguration extends FileConfiguration {

    Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.root = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), config.root);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        String key = keys[keys.length - 1];
        if (value == null) map.remove(key);
        else map.put(key, value instanceof ItemStack is ? new TreeMap<>(Map.of("type", is.getType().name(), "amount", is.amount())) : value);
    }

    public ItemStack getItemStack(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value instanceof Map<?, ?> item ? new ItemStack(Material.valueOf((String) item.get("type")), (Integer) item.get("amount")) : null;
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
