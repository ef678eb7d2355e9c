/*
 * Keeps an in-memory backpack inventory for each online player, keyed by UUID, and handles the
 * backpack and home commands. Backpacks are loaded through FileManager when a player joins, or
 * when the plugin enables for players already online. They are written back when the player quits
 * or the plugin disables. Bukkit calls onLoad first, which prepares the data folders, then
 * onEnable, which registers this class as its own listener. The home commands use the player's bed
 * spawn location as the stored home.
 */
package plugins.levisnyder;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class SMPEX extends JavaPlugin implements Listener {

    /**
     * Opening the stored inventory lets players edit it directly, so those edits are what the quit
     * and disable handlers save.
     */
    HashMap<UUID, Inventory> backpacks = new HashMap<>();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // null for non-player senders, so the null checks below skip them
        Player p = sender instanceof Player ? (Player)sender : null;
        if (command.getName().equalsIgnoreCase("backpack")) {
            if (p != null) {
                if (backpacks.containsKey(p.getUniqueId()))
                    p.openInventory(backpacks.get(p.getUniqueId()));
            }
            // Returning true tells Bukkit the command was handled, so no usage message is shown;
            // the false at the end lets Bukkit print one for any other command.
            return true;
        }
        else if (command.getName().equalsIgnoreCase("home")) {
            if (p != null) {
                if (args.length == 0) {
                    if (p.getBedSpawnLocation() == null) {
                        p.sendMessage(ChatColor.DARK_RED + "No home location found...");
                    }
                    else {
                        p.teleport(p.getBedSpawnLocation());
                    }
                }
                else if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("set")) {
                        // The true flag forces the location to be set even when there is no bed
                        // there.
                        p.setBedSpawnLocation(p.getLocation(), true);
                        p.sendMessage(ChatColor.YELLOW + "New home set!");
                    }
                    else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("del")) {
                        p.setBedSpawnLocation(null);
                        p.sendMessage(ChatColor.RED + "Home deleted...");
                    }
                    else if (args[0].equalsIgnoreCase("get")) {
                        if (p.getBedSpawnLocation() == null) {
                            p.sendMessage(ChatColor.DARK_RED + "No home location found...");
                        }
                        else {
                            // These are block coordinates, the location rounded down to whole
                            // blocks.
                            p.sendMessage(ChatColor.YELLOW + "X: " + p.getBedSpawnLocation().getBlockX());
                            p.sendMessage(ChatColor.YELLOW + "Y: " + p.getBedSpawnLocation().getBlockY());
                            p.sendMessage(ChatColor.YELLOW + "Z: " + p.getBedSpawnLocation().getBlockZ());
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @EventHandler (priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        backpacks.put(p.getUniqueId(), FileManager.loadBackpack(p.getUniqueId()));
    }

    @EventHandler (priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent e) {
        System.out.println("PlayerQuitEvent");
        Player p = e.getPlayer();
        // The backpack is saved before its entry is removed, because after removal the map can no
        // longer supply it.
        FileManager.saveBackpack(backpacks.get(p.getUniqueId()), p.getUniqueId());
        backpacks.remove(p.getUniqueId());
    }

    @Override
    public void onDisable() {
        // Writes every backpack still in the map, which covers the players who are online when the
        // plugin shuts down.
        backpacks.forEach((uuid, inv) -> FileManager.saveBackpack(inv, uuid));
        super.onDisable();
    }

    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        if (Bukkit.getOnlinePlayers() != null) {
            // Loads backpacks for players already online, for example after a reload, because no
            // join event fires for them.
            for (Player p : Bukkit.getOnlinePlayers()) {
                backpacks.put(p.getUniqueId(), FileManager.loadBackpack(p.getUniqueId()));
            }
        }
    }

    public void onLoad() {
        FileManager.createDataFolder();

    }
}
