package org.bukkit.command;

/**
 * Stand-in for a Bukkit command, not Bukkit itself: its usage from plugin.yml.
 */
public class Command {

	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
