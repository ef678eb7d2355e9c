// Stand-in for the Bukkit API and a Bukkit server (see README).
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    static final PluginManager pluginManager = new PluginManager();
    static final Map<String, Player> players = new LinkedHashMap<>();
    static final Map<String, Player> online = new LinkedHashMap<>();
    static Map<String, Map<String, String>> commands;
    static JavaPlugin plugin;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public static Player getPlayer(UUID uuid) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * The owner is ignored and the title is kept on the inventory, whereas Bukkit records the
     * owner as the inventory's holder.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(title, new ItemStack[size]);
    }

    public static void main(String[] args) throws Exception {
        load();
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) run(line);
        plugin.onDisable();
    }

    public static void load() throws Exception {
        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        commands = (Map<String, Map<String, String>>) yml.get("commands");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File("plugins", name);
        pluginManager.plugins.put(name, plugin);
        plugin.onLoad();
        plugin.onEnable();
    }

    /**
     * Runs one line of a scripted session that has no counterpart in Bukkit. Join, quit, tp, put
     * and take act on the named player, and reload restarts the plugin. Any other line runs a
     * plugin command, typed as "name /label args" by an online player or as "label args" from the
     * console.
     */
    public static void run(String line) throws Exception {
        String[] w = line.split("\\s+");
        Player p = online.get(w.length > 1 ? w[1] : "");
        switch (w[0]) {
            case "join" -> {
                p = players.computeIfAbsent(w[1], Player::new);
                p.location = new Location(0, 64, 0);
                online.put(w[1], p);
                pluginManager.callEvent(new PlayerJoinEvent(p));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(p));
                online.remove(w[1]).open = null;
            }
            case "tp" -> p.location = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "put" -> p.open.setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3]), Integer.parseInt(w[4])));
            case "take" -> p.open.setItem(Integer.parseInt(w[2]), null);
            case "reload" -> {
                plugin.onDisable();
                pluginManager.listeners.values().removeIf(owner -> owner == plugin);
                load();
            }
            default -> {
                boolean chat = w.length > 1 && w[1].startsWith("/") && online.containsKey(w[0]);
                CommandSender sender = chat ? online.get(w[0]) : new CommandSender("Console");
                String label = chat ? w[1].substring(1) : w[0];
                Map<String, String> command = commands.get(label);
                if (command == null) sender.sendMessage("Unknown command");
                else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, chat ? 2 : 1, w.length)))
                    sender.sendMessage(command.getOrDefault("usage", "/" + label));
            }
        }
    }
}
