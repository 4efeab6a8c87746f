/*
 * Listens for the plugin's own claim and unclaim events; on unclaim it drops a nation's stored
 * base when the chunk being released is that base. Helpers and permission prefixes are fetched
 * from the plugin once in the constructor and shared by the handlers.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Listeners;

import com.Fenlavo.Bukkit.NationPlusPlus.Events.NationClaimChunkEvent;
import com.Fenlavo.Bukkit.NationPlusPlus.Events.NationUnclaimChunkEvent;
import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;

import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CustomListener implements Listener
{
	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	String basePerm;
	String adminPerm;
	Logger logger;
	public CustomListener(NationPlugin instance)
	{
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		basePerm = plugin.getBasePerm();
		adminPerm = basePerm + "admin.";
		logger = plugin.getLogger();
	}
	@SuppressWarnings("unused")
	@EventHandler
	public void onNationClaimChunk(NationClaimChunkEvent event)
	{
	}
	@SuppressWarnings("unused")
	@EventHandler
	public void onNationUnclaimChunk(NationUnclaimChunkEvent event)
	{
		// The base chunk is stored per nation name as "x,z" chunk coordinates; a missing or blank
		// value means no base is set, so nothing is cleared.
		String baseChunk = plugin.getConfig().getString("nationdata." + event.getNation().getName() + ".basechunk");
		if(baseChunk == null || baseChunk.isEmpty()) // NO BASE CHUNK SET
		{
			return;
		}
		// For "3,-5" the split gives "3" and "-5", which are parsed to the chunk at x 3, z -5 in
		// the player's world and compared with the chunk the player stands in.
		String[] baseCoords = baseChunk.split(",");
		if(event.getChunk().equals(event.getPlayer().getWorld().getChunkAt(Integer.parseInt(baseCoords[0]), Integer.parseInt(baseCoords[1]))))
		{
			chat.message(event.getPlayer(), Lang.UNSET_CHUNKR.toString());
			// Both keys are blanked to empty strings rather than removed, which the empty check
			// above treats the same as unset.
			plugin.getConfig().set("nationdata." + event.getNation().getName() + ".basechunk", "");
			plugin.getConfig().set("nationdata." + event.getNation().getName() + ".base", "");
		}
	}
}
