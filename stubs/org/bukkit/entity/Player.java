// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

    public Location location;
    public Inventory open;
    Location bed;

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location to) {
        location = to;
        System.out.println(name + " stands at " + to);
    }

    public Location getBedSpawnLocation() {
        return bed;
    }

    public void setBedSpawnLocation(Location location) {
        setBedSpawnLocation(location, false);
    }

    /**
     * The force flag is ignored here, whereas Bukkit, without force, sets the spawn only if a
     * valid bed is present.
     */
    public void setBedSpawnLocation(Location location, boolean force) {
        bed = location;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " opens " + inventory);
    }
}
