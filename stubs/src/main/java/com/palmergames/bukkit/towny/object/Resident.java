package com.palmergames.bukkit.towny.object;

/**
 * Stand-in for a Towny resident, not Towny itself: one object per name.
 */
public class Resident {

	private final String name;
	private Town town;

	Resident(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasTown() {
		return town != null;
	}

	void setTown(Town town) {
		this.town = town;
	}
}
