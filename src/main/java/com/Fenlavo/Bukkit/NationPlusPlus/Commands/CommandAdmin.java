/*
 * Handles the /nationppadmin command. With no arguments it prints the help lines, and with one
 * argument it runs claim, unclaim or disable. Claim refuses a chunk that is a town's home block or
 * town block, or that the server already owns. If a nation protects the chunk, it is cut out of
 * that nation's saved chunkdata list, the nation's chunksowned count drops by one and the nation
 * is credited 620; ProtectedChunks.buyChunk then makes the chunk server land. Unclaim only accepts
 * server-owned chunks and passes them to sellChunk. Each subcommand checks its own node under
 * basePerm + "admin.".
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Commands;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.TownyMessaging;
import com.palmergames.bukkit.towny.exceptions.EconomyException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAdmin implements CommandExecutor {

	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	Logger logger;

	String basePerm;
	String adminPerm;
	/**
	 * Prefix for the help lines; its trailing space lets a subcommand name be appended directly.
	 */
	String commandA = "/nationppadmin ";

	public CommandAdmin(NationPlugin instance){
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		basePerm = plugin.getBasePerm();
		// With the plugin's base of "nationpp.", this is "nationpp.admin.", so claiming needs
		// "nationpp.admin.claim".
		adminPerm = basePerm + "admin.";
		logger = plugin.getLogger();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// The label is the alias the sender typed, matched case-insensitively.
		if(label.equalsIgnoreCase("nationppadmin")){

			if(args.length == 0){
				if(sender.hasPermission(adminPerm + "help")){
					chat.message(sender, chat.title(Lang.WORD_HELP.toString()));
					chat.message(sender, "§8[§aHelp§8] §6" + commandA + "claim" + " | " + (Lang.ADMIN_HELP_CLAIM.toString()));
					chat.message(sender, "§8[§aHelp§8] §6" + commandA + "unclaim" + " | " + (Lang.ADMIN_HELP_UNCLAIM.toString()));
					chat.message(sender, "§8[§aHelp§8] §6" + commandA + "disable" + " | " + (Lang.ADMIN_HELP_DISABLE.toString()));
					return true;
				}
				else{ chat.noPerm(sender); }
			}

			else if(args.length == 1){

				if(args[0].equalsIgnoreCase("claim")){

					if(sender instanceof Player){
						Player player = (Player) sender;
						Chunk playerChunk = player.getLocation().getChunk();
						// The Coord holds chunk coordinates, not block coordinates, so
						// townifedChunk below is the player's own chunk looked up again by its x
						// and z.
						Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
						Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());
						if(player.hasPermission(adminPerm + "claim")){
							// The first town whose home block or any town block matches the chunk
							// ends the command with a refusal; nothing is changed.
							for(Town town : TownyUniverse.getDataSource().getTowns()){
								try {
									if(location.compareCoords(playerCoord, town.getHomeBlock().getCoord())){ chat.message(player, (Lang.NO_CLAIM_HB.toString())); return true; }
								}
								catch (TownyException e) {
									// If getHomeBlock throws, the trace is printed and the loop
									// still checks that town's blocks.
									e.printStackTrace();
								}
								for(TownBlock t : town.getTownBlocks()){
									Coord tCoord = t.getCoord();

									if(location.compareCoords(playerCoord, tCoord)){
										chat.message(player, (Lang.NO_CLAIM_TB.toString()));
										return true;
									}
								}
							}
							// The server-owned check runs before any nation handling, so a server
							// chunk is never re-bought.
							if(pchunks.isChunkOwnedByServer(townifedChunk)){ chat.message(player, (Lang.SERVER_OWNED_ALREADY.toString())); return true; }
							// If a nation holds the chunk, its "x,z" pair is cut out of the
							// nation's saved list and the chunk is unprotected. The nation is then
							// credited 620 before the server takes it.
							if(pchunks.isChunkProtected(townifedChunk)){
								for(Nation nation : TownyUniverse.getDataSource().getNations()){
									if(pchunks.isChunkOwnedBy(nation.getName(), townifedChunk)){
										// The chunk is matched as a whole "x,z" pair of the saved
										// list.
										String left = pchunks.cutCoords(plugin.getConfig().getString("chunkdata." + nation.getName() + ".chunkcoords"), townifedChunk);
										// A null from cutCoords means the chunk could not be cut
										// from the list; the command stops with nothing saved or
										// paid and no claim.
										if(left != null){
											plugin.getConfig().set("chunkdata." + nation.getName() + ".chunkcoords", left);
											plugin.getConfig().set("nationdata." + nation.getName() + ".chunksowned", plugin.getConfig().getInt("nationdata." + nation.getName() + ".chunksowned") - 1);
											plugin.saveConfig();
											// The config is saved before the in-memory protection
											// is dropped.
											pchunks.removeProtected(nation.getName(), townifedChunk, false);
											try {
												nation.setBalance(nation.getHoldingBalance() + 620, "Server brought a chunk off you.");
											} catch (EconomyException e) {
												e.printStackTrace();
											}
											TownyMessaging.sendNationMessage(nation, chat.prefix + (Lang.SERVER_BUY_CHUNK_N.toString()));
											// Only the first nation found owning the chunk is
											// handled.
											break;
										}
										else{
											chat.message(player, (Lang.ERROR_TRY_AGAIN.toString()));
											return true;
										}
									}
								}

								// This message is sent whenever the chunk was protected, even if
								// the loop matched no nation.
								chat.message(player, (Lang.OVERWRITE_CHUNK.toString()));
							}
							// The claim message goes out before buyChunk runs; an EconomyException
							// is only printed and the command still returns true.
							chat.message(player, (Lang.SERVER_CLAIM.toString()));
							try {
								pchunks.buyChunk(null, townifedChunk, 1, true);
							} catch (EconomyException e) {
								e.printStackTrace();
							}
							
							return true;			
						}
					}
				}

				else if(args[0].equalsIgnoreCase("unclaim")){

					if(!(sender instanceof Player)){ return false; }
					Player player = (Player) sender;

					Chunk playerChunk = player.getLocation().getChunk();
					Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
					Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());

					// The permission node is "declaim" even though the subcommand is "unclaim".
					if(player.hasPermission(adminPerm + "declaim")){
						if(!pchunks.isChunkOwnedByServer(townifedChunk)){ chat.message(player, (Lang.CHUNK_NOWNED_SERVER.toString())); return true; }
						chat.message(player, (Lang.SERVER_UNCLAIM.toString()));
						try {
							pchunks.sellChunk(null, townifedChunk, 1, true);
						} catch (EconomyException e) {
							e.printStackTrace();
						}
						return true;			
					}
				}
				else if(args[0].equalsIgnoreCase("disable")){
					if(sender.hasPermission(adminPerm + "disable")){
						chat.message(sender, (Lang.IN_GAME_DISABLE.toString()));
						// This turns off the whole plugin, not just its commands; the command then
						// returns false.
						plugin.getServer().getPluginManager().disablePlugin(plugin);
					}
					else{ chat.noPerm(sender); }
				}
			}
		}
		// Reached for unknown subcommands, extra arguments, non-player claims and unclaims and the
		// no-permission paths. Returning false lets Bukkit print the command's usage.
		return false;
	}
}
