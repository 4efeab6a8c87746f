package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for a command that plugin.yml declares, not Bukkit itself.
 */
public class PluginCommand extends Command {

	private final Plugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String usage, Plugin plugin) {
		super(usage);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// No executor gives false; Bukkit calls the plug-in's onCommand.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
