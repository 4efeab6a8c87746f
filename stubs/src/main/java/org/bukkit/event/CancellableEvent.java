package org.bukkit.event;

/**
 * Stand-in base of the events a handler may cancel; not part of Bukkit.
 */
public abstract class CancellableEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
