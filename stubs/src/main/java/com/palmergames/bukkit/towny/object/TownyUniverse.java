package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for Towny's universe and its data source, not Towny itself.
 */
public class TownyUniverse {

	public static class DataSource {

		private final List<Nation> nations = new ArrayList<Nation>();
		private final List<Town> towns = new ArrayList<Town>();
		private final Map<String, Resident> residents = new HashMap<String, Resident>();

		public List<Nation> getNations() {
			return nations;
		}

		public List<Town> getTowns() {
			return towns;
		}

		public Resident getResident(String name) throws NotRegisteredException {
			Resident resident = residents.get(name.toLowerCase());
			if (resident == null) {
				throw new NotRegisteredException(name + " is not registered.");
			}
			return resident;
		}

		/**
		 * The resident of that name, registered on first use.
		 */
		public Resident newResident(String name) {
			// A name already registered gives its existing resident in this stub, whereas Towny's
			// newResident throws AlreadyRegisteredException for a duplicate.
			return residents.computeIfAbsent(name.toLowerCase(), key -> new Resident(name));
		}
	}

	private static DataSource dataSource = new DataSource();

	public static void load() {
		dataSource = new DataSource();
	}

	public static DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * The online player of the resident's name.
	 */
	public static Player getPlayer(Resident resident) throws TownyException {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(resident.getName())) {
				return player;
			}
		}
		throw new TownyException(resident.getName() + " is not online.");
	}
}
