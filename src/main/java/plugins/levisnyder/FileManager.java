/*
 * Persists each player's 18-slot backpack as a YAML file named by their UUID, in a Users folder
 * under the SMPEX plugin's data folder. The static paths are resolved once, when the class is
 * first touched, from the plugin looked up by name. createDataFolder prepares the folders.
 * getPlayerFile supplies the per-player file and creates it if absent. saveBackpack writes that
 * file slot by slot under "items.<slot>" keys, and loadBackpack reads those keys back into a fresh
 * inventory.
 */
package plugins.levisnyder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FileManager {

    /**
     * The plugin is looked up by name when the class initialises, so FileManager must not be used
     * before SMPEX is registered; every path below derives from its data folder.
     */
    static Plugin plugin = Bukkit.getPluginManager().getPlugin("SMPEX");
    static File data = plugin.getDataFolder();
    static File users = new File(data + File.separator + "Users");
    public static File configFile = new File(data + File.separator + "config.yml");
    static FileConfiguration config = null;

    public static File getPlayerFile(UUID uuid) {

        // An empty file is created on first use, so callers get a path that exists; null is
        // returned only when creation throws.
        File playerFile = new File(users + File.separator + uuid + ".yml");

        if (!playerFile.exists()) {
            try {
                playerFile.createNewFile();
                System.out.println("Creating file " + uuid.toString() + ".yml");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return playerFile;
    }

    public static void saveBackpack(@Nonnull Inventory inv, @Nonnull UUID uuid) {

        System.out.println("saveBackpack: " + uuid.toString() + "  :  " + inv.toString());
        File playerFile = getPlayerFile(uuid);
        if (playerFile == null) {
            System.out.println("Error while saving backpack for player: " + uuid.toString());
            return;
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(playerFile);

        // Every slot is written, and empty ones are set to null, which deletes the key. For
        // example, an item saved earlier in slot 3 and since removed disappears from the file
        // instead of reappearing on load.
        for (int i=0; i<inv.getSize(); i++) {
            ItemStack is = inv.getItem(i);
            if (is != null) {
                if (is.getType() != Material.AIR) {
                    config.set("items." + i, is);
                    System.out.println("for loop(" + i + ") not air");
                }
                else {
                    config.set("items." + i, null);
                }
            }
            else {
                config.set("items." + i, null);
            }
        }

        try {
            config.save(playerFile);
            System.out.println("Saved Backpack");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Inventory loadBackpack(UUID uuid) {
        // The inventory always has 18 slots, matching the loop below; a missing or empty file
        // yields this empty inventory.
        Inventory inv = Bukkit.createInventory(Bukkit.getPlayer(uuid),18, "Backpack");

        File playerFile = getPlayerFile(uuid);
        if (playerFile == null || !playerFile.exists()) return inv;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(playerFile);
        for (int i=0; i< 18; i++) {
            ItemStack item = config.getItemStack("items." + i);
            if (item != null) {
                inv.setItem(i, item);
            }
        }
        return inv;
    }

    public static void createDataFolder() {
        if (!data.exists()) {
            try {
                System.out.println("Creating DATAFOLDER");
                data.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The config file is only created in the same call that first makes the data folder.
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!users.exists()) {
            try {
                users.mkdirs();
            } catch (Exception e) {
            }
        }
    }
}
