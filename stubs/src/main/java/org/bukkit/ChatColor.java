package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours, not Bukkit itself: only the one the plug-in uses.
 */
public enum ChatColor {
	RESET;

	@Override
	public String toString() {
		return "\u00a7r";
	}
}
