/*
 * Event holding only the created nation.
 */
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Nation;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Towny's new nation event, not Towny itself.
 */
public class NewNationEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Nation nation;

	public NewNationEvent(Nation nation) {
		this.nation = nation;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public Nation getNation() {
		return nation;
	}
}
