/*
 * Guards protected chunks: block placing and breaking are allowed or cancelled by a fixed chain of
 * checks, entering a protected chunk is announced, and damage to players in nations with PvP off
 * is cancelled. Each build or break decision runs in order: unprotected chunk, server-owned chunk
 * with admin permissions, the player's town and nation, any town's claimed land, then ownership by
 * the player's nation and its trusted-players list. The move handler keeps a per-player last chunk
 * so announcements fire only on chunk change.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Listeners;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerListener implements Listener
{
	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	String basePerm;
	String adminPerm;
	Logger logger;
	/**
	 * Keyed by player name; the stored value is compared by reference in onPlayerMove.
	 */
	Map<String, Chunk> savedChunks = new HashMap<String, Chunk>(); // EACH PLAYER'S LAST CHUNK
	public PlayerListener(NationPlugin instance)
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
	public void onBlockPlace(BlockPlaceEvent event)
	{
		Player player = event.getPlayer();
		Resident resident = null;
		Town town = null;
		Nation nation = null;
		// Decisions use the chunk the player stands in, not the chunk of the placed block; the
		// chunk is turned into a Coord for the town comparisons and fetched again by its x and z.
		Chunk playerChunk = player.getLocation().getChunk();
		Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
		Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());
		try 
		{
			// An unregistered player only prints a stack trace and leaves resident null, which
			// leads to the no-town refusal if the chunk is protected and not server-owned.
			resident = TownyUniverse.getDataSource().getResident(player.getName());
		} 
		catch (NotRegisteredException e) 
		{
			e.printStackTrace();
		}
		if(!pchunks.isChunkProtected(townifedChunk)) // IF NOT CHUNK PROTECTED, RETURN
		{
			return;
		}
		else if(pchunks.isChunkOwnedByServer(townifedChunk))
		{
			// Either admin node lets a player build on server land; everyone else is refused with
			// a message.
			if(player.hasPermission(adminPerm + "buildchunk") || player.hasPermission(adminPerm + "buildanywhere"))
			{
				event.setCancelled(false);
				return;
			}
			else
			{
				chat.message(player, Lang.SERVER_NO_BUILD.toString());
				event.setCancelled(true);
				return;
			}
		}
		if(resident == null || !resident.hasTown()) // IF PLAYER HASNT TOWN, REFUSE WITH A MESSAGE
		{
			chat.message(player, Lang.NO_TOWN.toString());
			event.setCancelled(true);
			return;
		}
		else
		{
			// Takes the first town whose residents include the player, then the first nation whose
			// towns include that town.
			for(Town t : TownyUniverse.getDataSource().getTowns())
			{
				if(t.getResidents().contains(resident))
				{
					town = t;
					break;
				}
			}
			if(!town.hasNation()) // IF PLAYERS TOWN HASNT NATION, REFUSE WITH A MESSAGE
			{
				chat.message(player, Lang.NO_NATION.toString());
				event.setCancelled(true);
				return;
			}
		}
		for(Nation n : TownyUniverse.getDataSource().getNations())
		{
			if(n.getTowns().contains(town))
			{
				nation = n;
				break;
			}
		}
		// Any town's home block or claimed town block under the player allows the action, not only
		// the player's own town; a town whose home block lookup throws still has its town blocks
		// checked.
		for(Town t : TownyUniverse.getDataSource().getTowns()) // GO THROUGH ALL TOWNS
		{
			try 
			{
				if(location.compareCoords(playerCoord, t.getHomeBlock().getCoord())) // IF CHUNK BLOCK IS HOMEBLOCK, ALLOW PLAYER
				{
					event.setCancelled(false);
					return;
				}
			} 
			catch (TownyException e1)
			{
				e1.printStackTrace();
			}
			for(TownBlock tBlock : t.getTownBlocks())
			{
				Coord tCoord = tBlock.getCoord();
				if(location.compareCoords(playerCoord, tCoord)) // IF CHUNK BLOCK IS TOWNBLOCK, ALLOW PLAYER
				{
					event.setCancelled(false);
					return;
				}
			}
		}
		// buildanywhere gets past the ownership test, but the nation must still have a
		// trusted-players key, or the player is refused as not trusted.
		if(pchunks.isChunkOwnedBy(nation.getName(), townifedChunk) || player.hasPermission(adminPerm + "buildanywhere")) // IF CHUNK IS OWNED BY PLAYERS NATION OR PLAYER MAY BUILD ANYWHERE
		{
			if(plugin.getConfig().contains("nationdata." + nation.getName() + ".settings.players")) // IF NATION HAS A TRUSTED PLAYERS LIST
			{
				if(isListedPlayer(plugin.getConfig().getString("nationdata." + nation.getName() + ".settings.players"), player.getName()) || player.hasPermission(adminPerm + "buildanywhere")) // IF PLAYER IS TRUSTED TO BUILD IN NATION
				{
					// Block type ids are matched as strings, so id 7 is looked up as "7" in
					// plugin.blacklist; placeanyblock skips this list.
					if(plugin.getConfig().getStringList("plugin.blacklist").contains(event.getBlock().getTypeId() + "") && !player.hasPermission(adminPerm + "placeanyblock"))
					{
						chat.message(player, Lang.NO_PLACE.toString());
						event.setCancelled(true);
					}
					else
					{
						return;
					}
				}
				else
				{
					chat.message(player, Lang.NO_TRUSTED.toString());
					event.setCancelled(true);
					return;
				}
			}
			else
			{
				chat.message(player, Lang.NO_TRUSTED.toString());
				event.setCancelled(true);
				return;
			}
		}
		else
		{
			chat.message(player, Lang.NATION_NOWNED.toString());
			event.setCancelled(true);
			return;
		}
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		Player player = event.getPlayer();
		Resident resident = null;
		Town town = null;
		Nation nation = null;
		Chunk playerChunk = player.getLocation().getChunk();
		Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
		Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());
		try 
		{
			resident = TownyUniverse.getDataSource().getResident(player.getName());
		} 
		catch (NotRegisteredException e) 
		{
			e.printStackTrace();
		}
		// Breaking follows the same order as placing, but with the destroy admin nodes and a
		// different final rule.
		if(!pchunks.isChunkProtected(townifedChunk)) // IF NOT CHUNK PROTECTED, RETURN
		{
			return;
		}
		else if(pchunks.isChunkOwnedByServer(townifedChunk))
		{
			if(player.hasPermission(adminPerm + "destroychunk") || player.hasPermission(adminPerm + "destroyanywhere"))
			{
				event.setCancelled(false);
				return;
			}
			else
			{
				chat.message(player, Lang.NO_BREAK_SERVER.toString());
				event.setCancelled(true);
				return;
			}
		}
		if(resident == null || !resident.hasTown()) // IF PLAYER HASNT TOWN, REFUSE WITH A MESSAGE
		{
			chat.message(player, Lang.NO_TOWN.toString());
			event.setCancelled(true);
			return;
		}
		else
		{
			for(Town t : TownyUniverse.getDataSource().getTowns())
			{
				if(t.getResidents().contains(resident))
				{
					town = t;
					break;
				}
			}
			if(!town.hasNation()) // IF PLAYERS TOWN HASNT NATION, REFUSE WITH A MESSAGE
			{
				chat.message(player, Lang.NO_NATION.toString());
				event.setCancelled(true);
				return;
			}
		}
		for(Nation n : TownyUniverse.getDataSource().getNations())
		{
			if(n.getTowns().contains(town))
			{
				nation = n;
				break;
			}
		}
		for(Town t : TownyUniverse.getDataSource().getTowns()) // GO THROUGH ALL TOWNS
		{
			try 
			{
				if(location.compareCoords(playerCoord, t.getHomeBlock().getCoord())) // IF CHUNK BLOCK IS HOMEBLOCK, ALLOW PLAYER
				{
					event.setCancelled(false);
					return;
				}
			} 
			catch (TownyException e1)
			{
				e1.printStackTrace();
			}
			for(TownBlock tBlock : t.getTownBlocks())
			{
				Coord tCoord = tBlock.getCoord();
				if(location.compareCoords(playerCoord, tCoord)) // IF CHUNK BLOCK IS TOWNBLOCK, ALLOW PLAYER
				{
					event.setCancelled(false);
					return;
				}
			}
		}
		// Here ownership, an existing trusted list and being listed must all hold; otherwise only
		// destroyanywhere allows the break.
		if(pchunks.isChunkOwnedBy(nation.getName(), townifedChunk) && plugin.getConfig().contains("nationdata." + nation.getName() + ".settings.players") && isListedPlayer(plugin.getConfig().getString("nationdata." + nation.getName() + ".settings.players"), player.getName())) // IF CHUNK IS OWNED BY PLAYERS NATION AND PLAYER IS TRUSTED
		{
			event.setCancelled(false);
			return;
		}
		else
		{
			if(player.hasPermission(adminPerm + "destroyanywhere"))
			{
				event.setCancelled(false);
				return;
			}
			else
			{
				chat.message(player, Lang.NO_PERM.toString());
				event.setCancelled(true);
				return;
			}
		}
	}
	/**
	 * Finds name inside the players string as a whole word: a match counts only if the characters
	 * on each side are neither letters, digits nor underscores. For players "ab,b" and name "b",
	 * the hit at 1 follows 'a' and is rejected, the next search from 2 finds 3, which follows ','
	 * and ends the string, so true.
	 */
	private boolean isListedPlayer(String players, String name)
	{
		if(players == null || name == null || name.isEmpty())
			return false;
		int i = players.indexOf(name);
		while(i >= 0)
		{
			int end = i + name.length();
			boolean startOk = i == 0 || !(Character.isLetterOrDigit(players.charAt(i - 1)) || players.charAt(i - 1) == '_');
			boolean endOk = end == players.length() || !(Character.isLetterOrDigit(players.charAt(end)) || players.charAt(end) == '_');
			if(startOk && endOk)
				return true;
			i = players.indexOf(name, i + 1);
		}
		return false;
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event)
	{
		Player player = event.getPlayer();
		// Only the world held in plugin.townyWorld is tracked.
		if(player.getWorld().equals(plugin.townyWorld))
		{
			Coord co = location.toCoord(player.getLocation().getChunk());
			Chunk chunk = player.getWorld().getChunkAt(co.getX(), co.getZ());
			// The same Chunk object as last time means the player has not changed chunk, so
			// nothing is announced.
			if(savedChunks.get(player.getName()) == chunk)
				return;
			else
				savedChunks.put(player.getName(), chunk);
			if(!pchunks.isChunkProtected(chunk))
				return;
			// A server-owned chunk is announced as "Server" and the nation loop still runs, so a
			// chunk that is also nation-owned gives two messages; at most one nation is announced.
			if(pchunks.isChunkOwnedByServer(chunk))
			{
				chat.enterArea(player, "Server");
			}
			for(Nation n : TownyUniverse.getDataSource().getNations())
			{
				if(pchunks.isChunkOwnedBy(n.getName(), chunk))
				{
					chat.enterArea(player, n.getName());
					break;
				}	
			}
		}
	}
	@EventHandler
	public void onPlayerHit(EntityDamageEvent event)
	{
		// Covers every damage cause to a player, not only hits from other players.
		if(event.getEntityType().equals(EntityType.PLAYER))
		{
			Player player = (Player) event.getEntity();
			Coord co = location.toCoord(player.getLocation().getChunk());
			Chunk ch = player.getWorld().getChunkAt(co.getX(), co.getZ());
			Nation nation = null;
			if(pchunks.isChunkProtected(ch))
			{
				// No break here, so the last nation that owns the chunk is the one whose setting
				// is used.
				for(Nation n : TownyUniverse.getDataSource().getNations())
				{
					if(pchunks.isChunkOwnedBy(n.getName(), ch))
					{
						nation = n;
					}
				}
			}
			// getBoolean gives false for a missing key, so a nation without a pvp setting also
			// blocks damage.
			if(nation != null && plugin.getConfig().getBoolean("nationdata." + nation.getName() + ".settings.pvp") == false)
			{
				chat.message(player, Lang.NO_HURT.toString());
				event.setCancelled(true);
			}
		}
	}
}
