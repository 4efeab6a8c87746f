package org.bukkit;

/**
 * Stand-in for a Bukkit chunk, not Bukkit itself: its x and z in chunk units.
 */
public class Chunk {

	private final int x;
	private final int z;

	Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
