package com.palmergames.bukkit.towny.object;

/**
 * Stand-in for a Towny town block, not Towny itself.
 */
public class TownBlock {

	private final Coord coord;

	public TownBlock(Coord coord) {
		this.coord = coord;
	}

	public Coord getCoord() {
		return coord;
	}
}
