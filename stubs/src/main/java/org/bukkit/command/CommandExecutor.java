package org.bukkit.command;

/**
 * Stand-in for Bukkit's command executor, not Bukkit itself. Returning false shows the usage.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
