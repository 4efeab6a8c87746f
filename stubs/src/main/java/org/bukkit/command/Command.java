package org.bukkit.command;

/**
 * Stand-in for a Bukkit command, not Bukkit itself: a name and its usage from plugin.yml.
 */
public class Command {

	private final String name;
	private final String usage;

	protected Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
