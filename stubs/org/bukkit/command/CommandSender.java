// Stand-in for the Bukkit API.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {

    protected final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    /**
     * Prints to standard output, whereas Bukkit sends the message to the sender.
     */
    public void sendMessage(String text) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(text));
    }
}
