/*
 * Keeps the plugin's per-nation config in step with nation creation and deletion. A new nation
 * gets a trusted list holding its capital's mayor and fire and PvP set off; a deleted nation has
 * its chunk records and config keys removed, and both handlers save the config at the end.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Listeners;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.event.DeleteNationEvent;
import com.palmergames.bukkit.towny.event.NewNationEvent;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TownyListener implements Listener
{
	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	String basePerm;
	public TownyListener(NationPlugin instance)
	{
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		basePerm = plugin.getBasePerm();
	}
	@EventHandler
	public void onNationCreated(NewNationEvent event) 
	{
		Nation nation = event.getNation();
		Player player = null;
		try 
		{
			// A lookup failure only prints the stack trace and leaves player null, which falls
			// back to the mayor's resident name below.
			player = TownyUniverse.getPlayer(nation.getCapital().getMayor());
		} 
		catch (TownyException e) 
		{
			e.printStackTrace();
		}
		// AN OFFLINE MAYOR IS TRUSTED BY HIS RESIDENT NAME
		plugin.getConfig().set("nationdata." + nation.getName() + ".settings.players", player != null ? player.getName() : nation.getCapital().getMayor().getName());
		// Both defaults are false, which the world and player listeners read as no fire spread and
		// no PvP in the nation's chunks.
		plugin.getConfig().set("nationdata." + nation.getName() + ".settings.fire", false);
		plugin.getConfig().set("nationdata." + nation.getName() + ".settings.pvp", false);
		plugin.saveConfig();
	}
	@EventHandler
	public void onNationDeleted(DeleteNationEvent event)
	{
		// Removes the nation's entries from the plugin's chunk store before its config keys, using
		// the name the event carries.
		plugin.chunks.removeAll(event.getNationName());
		// The base is set to "0" while the other keys are set to null, which removes them from the
		// Bukkit config.
		plugin.getConfig().set("nationdata." + event.getNationName() + ".base", "0");
		plugin.getConfig().set("nationdata." + event.getNationName() + ".basechunk", null);
		plugin.getConfig().set("chunkdata." + event.getNationName() + ".chunkcoords", null);
		plugin.getConfig().set("nationdata." + event.getNationName() + ".chunksowned", null);
		plugin.getConfig().set("nationdata." + event.getNationName() + ".settings.pvp" , null);
		plugin.getConfig().set("nationdata." + event.getNationName() + ".settings.players", null);
		plugin.getConfig().set("nationdata." + event.getNationName() + ".settings.fire", null);
		plugin.saveConfig();
	}
}
