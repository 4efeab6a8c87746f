package com.palmergames.bukkit.towny.object;

/**
 * Stand-in for Towny's chunk coordinate, not Towny itself.
 */
public class Coord {

	private final int x;
	private final int z;

	public Coord(int x, int z) {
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
