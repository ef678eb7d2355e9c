// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Reads and writes slots directly in the given array.
 */
public record Inventory(String title, ItemStack[] items) {

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public String toString() {
        return title + " " + Arrays.toString(items);
    }
}
