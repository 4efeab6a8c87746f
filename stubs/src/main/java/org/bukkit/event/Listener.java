package org.bukkit.event;

/**
 * Stand-in for Bukkit's listener mark, not Bukkit itself.
 */
public interface Listener {
}
