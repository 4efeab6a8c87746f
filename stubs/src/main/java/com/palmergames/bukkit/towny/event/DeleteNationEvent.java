/*
 * Event holding only the deleted nation's name.
 */
package com.palmergames.bukkit.towny.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Towny's deleted nation event, not Towny itself.
 */
public class DeleteNationEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final String nationName;

	public DeleteNationEvent(String nationName) {
		this.nationName = nationName;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public String getNationName() {
		return nationName;
	}
}
