package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.TownyUniverse;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Towny plug-in, not Towny itself. Enabling it starts an empty universe of
 * residents, towns and nations, which the stand-in server's console lines fill.
 */
public class Towny extends JavaPlugin {

	@Override
	public void onEnable() {
		TownyUniverse.load();
	}
}
