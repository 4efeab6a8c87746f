package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * Stand-in for Bukkit's damage event, not Bukkit itself: players are the only entities here.
 */
public class EntityDamageEvent extends CancellableEvent {

	private final Player entity;

	public EntityDamageEvent(Player entity) {
		this.entity = entity;
	}

	public Player getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return EntityType.PLAYER;
	}
}
