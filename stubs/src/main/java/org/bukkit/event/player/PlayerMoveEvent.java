package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's move event, not Bukkit itself. It is called once the player stands at the
 * new location.
 */
public class PlayerMoveEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	public PlayerMoveEvent(Player player) {
		this.player = player;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public Player getPlayer() {
		return player;
	}
}
