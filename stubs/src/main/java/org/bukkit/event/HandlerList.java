package org.bukkit.event;

/**
 * Stand-in for Bukkit's handler list, not Bukkit itself. Events name one; the stand-in
 * PluginManager keeps the handlers.
 */
public class HandlerList {
}
