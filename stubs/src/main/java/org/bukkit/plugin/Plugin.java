package org.bukkit.plugin;

/**
 * Stand-in for a Bukkit plug-in, not Bukkit itself.
 */
public interface Plugin {

	String getName();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
