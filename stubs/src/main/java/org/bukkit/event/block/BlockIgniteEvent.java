package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's block ignite event, not Bukkit itself.
 */
public class BlockIgniteEvent extends BlockEvent {

	public enum IgniteCause {
		SPREAD
	}

	private final IgniteCause cause;

	public BlockIgniteEvent(Block block, IgniteCause cause) {
		super(block);
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}
}
