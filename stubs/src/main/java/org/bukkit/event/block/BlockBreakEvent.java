package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's block break event, not Bukkit itself.
 */
public class BlockBreakEvent extends BlockEvent {

	private final Player player;

	public BlockBreakEvent(Block broken, Player player) {
		super(broken);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
