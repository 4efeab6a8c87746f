package org.bukkit.command;

/**
 * Stand-in for whoever sends a command, a player or the console; not Bukkit itself.
 */
public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);
}
