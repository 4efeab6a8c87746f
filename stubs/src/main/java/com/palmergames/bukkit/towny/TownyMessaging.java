package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

/**
 * Stand-in for Towny's messaging, not Towny itself.
 */
public class TownyMessaging {

	/**
	 * Tells every online resident of the nation's towns.
	 */
	public static void sendNationMessage(Nation nation, String message) {
		for (Town town : nation.getTowns()) {
			for (Resident resident : town.getResidents()) {
				try {
					TownyUniverse.getPlayer(resident).sendMessage(message);
				} catch (TownyException offline) {
					// Only online residents are told.
				}
			}
		}
	}
}
