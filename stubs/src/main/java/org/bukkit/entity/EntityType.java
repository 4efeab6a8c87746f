package org.bukkit.entity;

/**
 * Stand-in for Bukkit's entity types, not Bukkit itself: players are the only entities here.
 */
public enum EntityType {
	PLAYER
}
