// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material type, int amount) {

    public Material getType() {
        return type;
    }

    /**
     * Bukkit prints ItemStack{TYPE x amount} instead.
     */
    public String toString() {
        return type + " " + amount;
    }
}
