package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;

/**
 * Stand-in for a Bukkit block, not Bukkit itself: a type id at a location.
 */
public class Block {

	private final Location location;
	private final int typeId;

	public Block(Location location, int typeId) {
		this.location = location;
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public Chunk getChunk() {
		return location.getChunk();
	}
}
