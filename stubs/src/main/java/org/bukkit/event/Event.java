package org.bukkit.event;

/**
 * Stand-in for a Bukkit event, not Bukkit itself. The PluginManager hands it to every registered
 * handler whose parameter it fits.
 */
public abstract class Event {

	public abstract HandlerList getHandlers();
}
