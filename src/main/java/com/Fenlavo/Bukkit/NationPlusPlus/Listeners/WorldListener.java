/*
 * Stops fire from spreading into chunks of nations whose fire setting is off. Only spread
 * ignitions are checked, and the chunk of the block catching fire is tested against every nation.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Listeners;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;

public class WorldListener implements Listener
{
	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	String basePerm;
	String adminPerm;
	Logger logger;
	public WorldListener(NationPlugin instance)
	{
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		basePerm = plugin.getBasePerm();
		adminPerm = basePerm + "admin.";
		logger = plugin.getLogger();
	}
	@EventHandler
	public void onFireSpread(BlockIgniteEvent event)
	{
		// Other causes such as flint and steel or lava are left alone.
		if(event.getCause() != IgniteCause.SPREAD)
		{
			return;
		}
		// Unlike the player handlers, this uses the chunk of the block itself.
		Chunk ch = event.getBlock().getChunk();
		for(Nation n : TownyUniverse.getDataSource().getNations())
		{
			// A missing fire key reads as false, so it also blocks spread; any one matching nation
			// is enough to cancel.
			if(pchunks.isChunkOwnedBy(n.getName(), ch) && plugin.getConfig().getBoolean("nationdata." + n.getName() + ".settings.fire") == false) // FIRE DOESN'T SPREAD IN A NATION'S CHUNK WHOSE FIRE IS FALSE
			{
				event.setCancelled(true);
			}
		}
	}
}
