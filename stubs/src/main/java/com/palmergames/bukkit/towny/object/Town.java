/*
 * Town whose mayor is its first resident; the home block stays outside the town-block list, which
 * starts empty.
 */
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.TownyException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Towny town, not Towny itself.
 */
public class Town {

	private final String name;
	private final Resident mayor;
	private final TownBlock homeBlock;
	private final List<Resident> residents = new ArrayList<Resident>();
	private final List<TownBlock> townBlocks = new ArrayList<TownBlock>();
	private Nation nation;

	public Town(String name, Resident mayor, TownBlock homeBlock) {
		this.name = name;
		this.mayor = mayor;
		this.homeBlock = homeBlock;
		addResident(mayor);
	}

	public String getName() {
		return name;
	}

	public void addResident(Resident resident) {
		residents.add(resident);
		resident.setTown(this);
	}

	public List<Resident> getResidents() {
		return residents;
	}

	public Resident getMayor() {
		return mayor;
	}

	public List<TownBlock> getTownBlocks() {
		return townBlocks;
	}

	public TownBlock getHomeBlock() throws TownyException {
		if (homeBlock == null) {
			throw new TownyException(name + " has no home block.");
		}
		return homeBlock;
	}

	public boolean hasNation() {
		return nation != null;
	}

	void setNation(Nation nation) {
		this.nation = nation;
	}
}
