/*
 * Handles the /nationbase command for members of Towny nations: teleporting to the nation's saved
 * base, saving a new base, showing the base settings, and changing the fire, PvP and
 * trusted-player settings. Each branch repeats the same chain. It checks that the sender is a
 * player holding a permission, looks up the Towny resident, finds the first town that lists that
 * resident and then the first nation that lists that town, and, for changes, requires the
 * capital's mayor. Nation data lives in the plugin config under "nationdata.<nation name>" and is
 * written to disk with plugin.saveConfig() after each change.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Commands;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.MiscUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand with the sender, the label that was typed and the arguments split on
 * spaces; all handling happens in that one method.
 */
public class CommandNationBase implements CommandExecutor
{
	/**
	 * Owns the config that holds every nation's base and settings, and supplies the helpers cached
	 * in the fields below.
	 */
	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;
	MiscUtils misc;
	/**
	 * Permission prefix; the checks append "setbase" or "setsettings" directly to it, so any
	 * separator between prefix and suffix must already be part of this value.
	 */
	String basePerm;

	/**
	 * Caches the helpers and the permission prefix from the plugin once, so the plugin's getters
	 * must return usable objects by the time this executor is built; the fields are never
	 * reassigned afterwards.
	 */
	public CommandNationBase(NationPlugin instance)
	{
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		misc = plugin.getMiscUtils();
		basePerm = plugin.getBasePerm();
	}

	/**
	 * Dispatches on the argument count and then on the first and second words. It returns true
	 * whenever a message has been sent and false for every form it does not handle, which Bukkit
	 * treats as a request to show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args)
	{
		// Only the label "nationbase", in any letter case, is handled; any other label that
		// reaches this executor goes straight to the final return false.
		if (label.equalsIgnoreCase("nationbase"))
		{
			// Zero Variables - User wants to teleport
			if (args.length == 0)
			{
				// Teleporting needs a body in the world, so console and other non-player senders
				// only get the must-be-player message.
				if (sender instanceof Player)
				{
					Player player = (Player) sender;
					Resident resident = null;
					Town town = null;
					Nation nation = null;
					// Teleporting is gated by the same "setbase" permission that the set branch
					// uses, so a player without it can neither set nor visit the base.
					if (player.hasPermission(basePerm + "setbase"))
					{
						// An unknown player name makes Towny throw; the stack trace is printed and
						// resident stays null, which leads to the no-town message below.
						try
						{
							resident = TownyUniverse.getDataSource()
									.getResident(player.getName());
						}
						catch (NotRegisteredException e)
						{
							e.printStackTrace();
						}
						if (resident != null && resident.hasTown() == true)
						{
							// The town is found by scanning every town and taking the first one
							// whose resident list contains this resident object.
							for (Town t : TownyUniverse.getDataSource()
									.getTowns())
							{
								if (t.getResidents().contains(resident))
								{
									town = t;
									break;
								}
							}
							if (town.hasNation() == true)
							{
								// Same first-match scan over all nations, looking for the one
								// whose town list contains the town just found.
								for (Nation n : TownyUniverse.getDataSource()
										.getNations())
								{
									if (n.getTowns().contains(town))
									{
										nation = n;
										break;
									}
								}
								// The base key must exist and hold a non-empty string; if either
								// test fails the player gets NATIONBASE_NOT_SET and is not moved.
								if (plugin.getConfig().contains(
										"nationdata." + nation.getName()
												+ ".base")
										&& !plugin.getConfig().getString(
												"nationdata."
														+ nation.getName()
														+ ".base").isEmpty())
								{
									// A stored "0" is treated as an unset marker and handled
									// exactly like a missing base.
									if (plugin.getConfig()
											.getString(
													"nationdata."
															+ nation.getName()
															+ ".base")
											.equals("0"))
									{
										chat.message(player,
												Lang.NATIONBASE_NOT_SET
														.toString());
										return true;
									}
									// The value uses the "x,y,z" format written by the set branch;
									// for example "120,64,-35" splits into three parts that are
									// parsed as ints.
									String[] coords = plugin.getConfig()
											.getString(
													"nationdata."
															+ nation.getName()
															+ ".base")
											.split(",");
									// The base has no world of its own: the world comes from the
									// "plugin.townyworld" config entry, so every base is placed in
									// that single world. Whole block numbers are passed, so the
									// player lands on the block's corner, at x = 120.0 rather than
									// the centre 120.5.
									Location loc = new Location(Bukkit
											.getWorld(plugin.getConfig()
													.getString(
															"plugin.townyworld")),
											Integer.parseInt(coords[0]),
											Integer.parseInt(coords[1]),
											Integer.parseInt(coords[2]));
									player.teleport(loc);
									chat.message(player,
											Lang.TP_BASE.toString());
									return true;
								}
								else
								{
									chat.message(player,
											Lang.NATIONBASE_NOT_SET.toString());
									return true;
								}
							}
							else
							{
								chat.message(player,
										Lang.NO_NATION.toString());
								return true;
							}
						}
						else
						{
							chat.message(player, Lang.NO_TOWN.toString());
							return true;
						}
					}
					else
					{
						chat.noPerm(player);
						return true;
					}
				}
				else
				{
					chat.mustBePlayer(sender);
					return true;
				}
			}
			// One Variable - User Wants to set things
			else if (args.length == 1)
			{
				// "set" stores the player's current position as the nation base, but only while
				// standing in a chunk the nation owns.
				if (args[0].equalsIgnoreCase("set"))
				{
					if (sender instanceof Player)
					{
						Player player = (Player) sender;
						Resident resident = null;
						Town town = null;
						Nation nation = null;
						Chunk playerChunk = player.getLocation().getChunk();
						// The Coord is built from the chunk's X and Z and immediately turned back
						// into a chunk of the same world. townifedChunk is therefore the chunk the
						// player stands in, and it is used both for the ownership check and for
						// the stored basechunk.
						Coord playerCoord = new Coord(playerChunk.getX(),
								playerChunk.getZ());
						Chunk townifedChunk = player.getWorld().getChunkAt(
								playerCoord.getX(), playerCoord.getZ());
						// Setting the base needs the "setbase" permission and, further down, the
						// mayor-of-capital check as well.
						if (player.hasPermission(basePerm + "setbase"))
						{
							try
							{
								resident = TownyUniverse.getDataSource()
										.getResident(player.getName());
							}
							catch (NotRegisteredException e)
							{
								e.printStackTrace();
							}
							if (resident != null && resident.hasTown() == true)
							{
								for (Town t : TownyUniverse.getDataSource()
										.getTowns())
								{
									if (t.getResidents().contains(resident))
									{
										town = t;
										break;
									}
								}
								if (town.hasNation() == true)
								{
									for (Nation n : TownyUniverse
											.getDataSource().getNations())
									{
										if (n.getTowns().contains(town))
										{
											nation = n;
											break;
										}
									}
									// Only the mayor of the nation's capital town may set the
									// base; the test compares object identity with the resident
									// looked up above.
									if (nation.getCapital().getMayor() == resident)
									{
										// The base may only be placed in a chunk that pchunks
										// reports as owned by this nation's name; anywhere else
										// the player gets NATION_NOWNED.
										if (pchunks.isChunkOwnedBy(
												nation.getName(), townifedChunk))
										{
											Location loc = player
													.getLocation();
											// Stores whole block coordinates as "x,y,z", the
											// format the teleport branch splits; the player's
											// facing and world are not kept.
											plugin.getConfig()
													.set("nationdata."
															+ nation.getName()
															+ ".base",
															loc.getBlockX()
																	+ ","
																	+ loc.getBlockY()
																	+ ","
																	+ loc.getBlockZ());
											// Chunk coordinates are stored as "x,z"; for example a
											// block at x = 120 lies in chunk x = 7, since 120 / 16
											// rounded down is 7.
											plugin.getConfig()
													.set("nationdata."
															+ nation.getName()
															+ ".basechunk",
															townifedChunk.getX()
																	+ ","
																	+ townifedChunk
																			.getZ());
											chat.message(player,
													Lang.NATIONBASE_SET_LOC
															.toString());
											// Writes both keys to disk; before this call the
											// change exists only in the in-memory config.
											plugin.saveConfig();
											return true;
										}
										else
										{
											chat.message(player,
													Lang.NATION_NOWNED
															.toString());
											return true;
										}
									}
									else
									{
										chat.message(player,
												Lang.NO_OWN_NATION.toString());
										return true;
									}
								}
								else
								{
									chat.message(player,
											Lang.NO_NATION.toString());
									return true;
								}
							}
							else
							{
								chat.message(player, Lang.NO_TOWN.toString());
								return true;
							}
						}
						else
						{
							chat.noPerm(player);
							return true;
						}
					}
					else
					{
						chat.mustBePlayer(sender);
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("settings"))
				{
					if (sender instanceof Player)
					{
						Player player = (Player) sender;
						Resident resident = null;
						Town town = null;
						Nation nation = null;
						// Viewing checks the "setbase" permission rather than "setsettings", and
						// any member of a town in the nation may view, since there is no mayor
						// check here.
						if (player.hasPermission(basePerm + "setbase"))
						{
							try
							{
								resident = TownyUniverse.getDataSource()
										.getResident(player.getName());
							}
							catch (NotRegisteredException e)
							{
								e.printStackTrace();
							}
							if (resident != null && resident.hasTown() == true)
							{
								for (Town t : TownyUniverse.getDataSource()
										.getTowns())
								{
									if (t.getResidents().contains(resident))
									{
										town = t;
										break;
									}
								}
								if (town.hasNation() == true)
								{
									for (Nation n : TownyUniverse
											.getDataSource().getNations())
									{
										if (n.getTowns().contains(town))
										{
											nation = n;
											break;
										}
									}
									// Defaults are filled before the values are shown: pvp becomes
									// true when it is missing or empty, so a fresh nation shows
									// "true" instead of "null".
									if (plugin.getConfig().getString(
											"nationdata." + nation.getName()
													+ ".settings.pvp") == null
											|| plugin.getConfig().getString(
													"nationdata."
															+ nation.getName()
															+ ".settings.pvp").isEmpty())
									{
										plugin.getConfig().set(
												"nationdata."
														+ nation.getName()
														+ ".settings.pvp", true);
									}
									// The trusted list gets an empty string only when the key is
									// missing; an existing empty value is left as it is.
									if (plugin.getConfig().getString(
											"nationdata." + nation.getName()
													+ ".settings.players") == null)
									{
										plugin.getConfig().set(
												"nationdata."
														+ nation.getName()
														+ ".settings.players",
												"");
									}
									// Fire spread defaults to true under the same missing-or-empty
									// rule as pvp.
									if (plugin.getConfig().getString(
											"nationdata." + nation.getName()
													+ ".settings.fire") == null
											|| plugin.getConfig().getString(
													"nationdata."
															+ nation.getName()
															+ ".settings.fire").isEmpty())
									{
										plugin.getConfig()
												.set("nationdata."
														+ nation.getName()
														+ ".settings.fire",
														true);
									}
									// Values are read back with getString, so the booleans stored
									// by the default step or the setting commands are shown as the
									// text "true" or "false".
									chat.message(
											player,
											"§8[§9Settings§8] §2"
													+ "PVP: §e"
													+ plugin.getConfig()
															.getString(
																	"nationdata."
																			+ nation.getName()
																			+ ".settings.pvp"));
									chat.message(
											player,
											"§8[§9Settings§8] §2"
													+ "Fire Spread: §e"
													+ plugin.getConfig()
															.getString(
																	"nationdata."
																			+ nation.getName()
																			+ ".settings.fire"));
									chat.message(
											player,
											"§8[§9Settings§8] §2"
													+ "Trusted Players: §e"
													+ plugin.getConfig()
															.getString(
																	"nationdata."
																			+ nation.getName()
																			+ ".settings.players"));
									// The save is needed because the default-filling steps above
									// may have changed the config even though the player only
									// asked to view it.
									plugin.saveConfig();
									return true;
								}
								else
								{
									chat.message(player,
											Lang.NO_NATION.toString());
									return true;
								}
							}
							else
							{
								chat.message(player, Lang.NO_TOWN.toString());
								return true;
							}
						}
						else
						{
							chat.noPerm(player);
							return true;
						}
					}
					else
					{
						chat.mustBePlayer(sender);
						return true;
					}
				}
			}
			// Two arguments are not handled
			else if (args.length == 2)
			{

			}
			// Three Variables - Settings
			else if (args.length == 3)
			{
				// The three-argument form is "setting <fire|pvp|addtrusted|removetrusted>
				// <value>"; any other first or second word falls through to return false.
				if (args[0].equalsIgnoreCase("setting"))
				{
					if (args[1].equalsIgnoreCase("fire"))
					{
						if (sender instanceof Player)
						{
							Player player = (Player) sender;
							Resident resident = null;
							Town town = null;
							Nation nation = null;
							boolean value = false;
							// Only values starting with "f" or "F" turn the setting off.
							// Everything else turns it on. For example, "false", "False" and "f"
							// give false, while "true" gives true.
							if (args[2].toLowerCase().startsWith("f"))
							{
								value = false;
							}
							else
							{
								value = true;
							}
							// Changing a setting needs the "setsettings" permission, and further
							// down the sender must be the capital's mayor.
							if (player.hasPermission(basePerm + "setsettings"))
							{
								try
								{
									resident = TownyUniverse.getDataSource()
											.getResident(player.getName());
								}
								catch (NotRegisteredException e)
								{
									e.printStackTrace();
								}
								if (resident != null && resident.hasTown() == true)
								{
									for (Town t : TownyUniverse.getDataSource()
											.getTowns())
									{
										if (t.getResidents().contains(resident))
										{
											town = t;
											break;
										}
									}
									if (town.hasNation() == true)
									{
										for (Nation n : TownyUniverse
												.getDataSource().getNations())
										{
											if (n.getTowns().contains(town))
											{
												nation = n;
												break;
											}
										}
										// Same capital-mayor rule as setting the base, checked by
										// object identity.
										if (nation.getCapital().getMayor() == resident)
										{
											// Stored as a real boolean, which the settings view
											// later reads back as text.
											plugin.getConfig().set(
													"nationdata."
															+ nation.getName()
															+ ".settings.fire",
															value);
											chat.message(player,
													"Fire spread set to "
															+ value);
											plugin.saveConfig();
											return true;
										}
										else
										{
											chat.message(player,
													Lang.NO_OWN_NATION
															.toString());
											return true;
										}
									}
									else
									{
										chat.message(player,
												Lang.NO_NATION.toString());
										return true;
									}
								}
								else
								{
									chat.message(player, Lang.NO_TOWN.toString());
									return true;
								}
							}
							else
							{
								chat.noPerm(player);
								return true;
							}
						}
						else
						{
							chat.mustBePlayer(sender);
							return true;
						}
					}
					else if (args[1].equalsIgnoreCase("pvp"))
					{
						if (sender instanceof Player)
						{
							Player player = (Player) sender;
							Resident resident = null;
							Town town = null;
							Nation nation = null;
							boolean value = false;
							// Same parsing as fire: only a value whose first letter is "f" in any
							// case gives false, so words such as "off" or "no" turn PvP on.
							if (args[2].toLowerCase().startsWith("f"))
							{
								value = false;
							}
							else
							{
								value = true;
							}
							if (player.hasPermission(basePerm + "setsettings"))
							{
								try
								{
									resident = TownyUniverse.getDataSource()
											.getResident(player.getName());
								}
								catch (NotRegisteredException e)
								{
									e.printStackTrace();
								}
								if (resident != null && resident.hasTown() == true)
								{
									for (Town t : TownyUniverse.getDataSource()
											.getTowns())
									{
										if (t.getResidents().contains(resident))
										{
											town = t;
											break;
										}
									}
									if (town.hasNation() == true)
									{
										for (Nation n : TownyUniverse
												.getDataSource().getNations())
										{
											if (n.getTowns().contains(town))
											{
												nation = n;
												break;
											}
										}
										// Only the capital's mayor may change PvP; other nation
										// members get NO_OWN_NATION.
										if (nation.getCapital().getMayor() == resident)
										{
											// Written as a boolean under settings.pvp, the same
											// key that the view branch fills with its default.
											plugin.getConfig()
													.set("nationdata."
															+ nation.getName()
															+ ".settings.pvp",
															value);
											chat.message(player,
													"PVP set to " + value);
											plugin.saveConfig();
											return true;
										}
										else
										{
											chat.message(player,
													Lang.NO_OWN_NATION
															.toString());
											return true;
										}
									}
									else
									{
										chat.message(player,
												Lang.NO_NATION.toString());
										return true;
									}
								}
								else
								{
									chat.message(player, Lang.NO_TOWN.toString());
									return true;
								}
							}
							else
							{
								chat.noPerm(player);
								return true;
							}
						}
						else
						{
							chat.mustBePlayer(sender);
							return true;
						}
					}
					else if (args[1].equalsIgnoreCase("addtrusted"))
					{
						if (sender instanceof Player)
						{
							Player player = (Player) sender;
							Resident resident = null;
							Town town = null;
							Nation nation = null;
							if (player.hasPermission(basePerm + "setsettings"))
							{
								try
								{
									resident = TownyUniverse.getDataSource()
											.getResident(player.getName());
								}
								catch (NotRegisteredException e)
								{
									e.printStackTrace();
								}
								if (resident != null && resident.hasTown() == true)
								{
									for (Town t : TownyUniverse.getDataSource()
											.getTowns())
									{
										if (t.getResidents().contains(resident))
										{
											town = t;
											break;
										}
									}
									if (town.hasNation() == true)
									{
										for (Nation n : TownyUniverse
												.getDataSource().getNations())
										{
											if (n.getTowns().contains(town))
											{
												nation = n;
												break;
											}
										}
										if (nation.getCapital().getMayor() == resident)
										{
											// The named player must be online. The name is
											// resolved with Bukkit.getPlayer and looked for in the
											// list of online players; if it is not found,
											// NOT_ONLINE is sent with "%s" replaced by the typed
											// name.
											List<Object> online = misc.arrayToList(Bukkit.getOnlinePlayers());
											if (online.contains(Bukkit.getPlayer(args[2])) == true)
											{
												// Trusted players are kept as one comma-joined
												// string. Appending to an empty or missing list
												// leaves a leading comma, so "" becomes ",abc" and
												// adding "xyz" then gives ",abc,xyz".
												plugin.getConfig()
														.set("nationdata."
																+ nation.getName()
																+ ".settings.players",
																plugin.getConfig()
																		.getString(
																				"nationdata."
																						+ nation.getName()
																						+ ".settings.players", "")
																		+ ","
																		+ args[2]);
												// The appended list is saved at once, before the
												// doubled-comma cleanup below runs.
												plugin.saveConfig();
												chat.message(
														player,
														"Trusted Players set to "
																+ plugin.getConfig()
																		.getString(
																				"nationdata."
																						+ nation.getName()
																						+ ".settings.players"));
												// Doubled commas are collapsed here. The name is
												// stored exactly as typed and nothing checks for
												// duplicates, so adding "abc" twice gives
												// ",abc,abc".
												if (plugin.getConfig()
														.getString(
																"nationdata."
																		+ nation.getName()
																		+ ".settings.players")
														.contains(",,"))
												{
													plugin.getConfig()
															.set("nationdata."
																	+ nation.getName()
																	+ ".settings.players",
																	plugin.getConfig()
																			.getString(
																					"nationdata."
																							+ nation.getName()
																							+ ".settings.players")
																									.replace(
																											",,",
																											","));
													plugin.saveConfig();
												}
												// Final save on the add path; it runs whether or not
												// the cleanup above changed anything.
												plugin.saveConfig();
												return true;
											}
											else
											{
												chat.message(player, Lang.NOT_ONLINE.toString().replace("%s", args[2]));
												return true;
											}
										}
										else
										{
											chat.message(player,
													Lang.NO_OWN_NATION
															.toString());
											return true;
										}
									}
									else
									{
										chat.message(player,
												Lang.NO_NATION.toString());
										return true;
									}
								}
								else
								{
									chat.message(player, Lang.NO_TOWN.toString());
									return true;
								}
							}
							else
							{
								chat.noPerm(player);
								return true;
							}
						}
						else
						{
							chat.mustBePlayer(sender);
							return true;
						}
					}
					else if (args[1].equalsIgnoreCase("removetrusted"))
					{
						if (sender instanceof Player)
						{
							Player player = (Player) sender;
							Resident resident = null;
							Town town = null;
							Nation nation = null;
							if (player.hasPermission(basePerm + "setsettings"))
							{
								try
								{
									resident = TownyUniverse.getDataSource()
											.getResident(player.getName());
								}
								catch (NotRegisteredException e)
								{
									e.printStackTrace();
								}
								if (resident != null && resident.hasTown() == true)
								{
									for (Town t : TownyUniverse.getDataSource()
											.getTowns())
									{
										if (t.getResidents().contains(resident))
										{
											town = t;
											break;
										}
									}
									if (town.hasNation() == true)
									{
										for (Nation n : TownyUniverse
												.getDataSource().getNations())
										{
											if (n.getTowns().contains(town))
											{
												nation = n;
												break;
											}
										}
										// Only the capital's mayor may remove trusted players, as
										// with adding them.
										if (nation.getCapital().getMayor() == resident)
										{
											// Both the membership check and the removal work on
											// whole entries of the stored string. For example,
											// removing "ab" from ",ab,abc" gives ",,abc".
											if (("," + plugin.getConfig()
													.getString(
															"nationdata."
																	+ nation.getName()
																	+ ".settings.players", "") + ",")
													.contains("," + args[2] + ",") == true)
											{
												// The lookbehind and lookahead require a comma or
												// the string's start or end on each side of the
												// match. Pattern.quote makes names containing regex
												// characters match literally, and matching is
												// case-sensitive. Every matching entry is removed,
												// so ",abc,abc" minus "abc" becomes ",,".
												plugin.getConfig()
														.set("nationdata."
																+ nation.getName()
																+ ".settings.players",
																plugin.getConfig()
																		.getString(
																				"nationdata."
																						+ nation.getName()
																						+ ".settings.players")
																		.replaceAll(
																				"(?<=^|,)" + Pattern.quote(args[2]) + "(?=,|$)",
																				""));
												plugin.saveConfig();
												chat.message(
														player,
														"Trusted Players set to "
																+ plugin.getConfig()
																		.getString(
																				"nationdata."
																						+ nation.getName()
																						+ ".settings.players"));
												// The collapse turns the ",," left behind into a
												// single ",". Removing the last entry leaves a
												// trailing comma instead: ",ab,abc" minus "abc"
												// gives ",ab,", which has no ",," and is stored as
												// it is.
												if (plugin.getConfig()
														.getString(
																"nationdata."
																		+ nation.getName()
																		+ ".settings.players")
														.contains(",,"))
												{
													plugin.getConfig()
															.set("nationdata."
																	+ nation.getName()
																	+ ".settings.players",
																	plugin.getConfig()
																			.getString(
																					"nationdata."
																							+ nation.getName()
																							+ ".settings.players")
																									.replace(
																											",,",
																											","));
													plugin.saveConfig();
												}
												plugin.saveConfig();
												return true;
											}
											else
											{
												// The membership test is case-sensitive, so "Abc" is
												// reported as absent from a list that holds "abc".
												chat.message(
														player,
														"Trusted players doesn't contain "
																+ args[2] + "!");
												return true;
											}
										}
										else
										{
											chat.message(player,
													Lang.NO_OWN_NATION
															.toString());
											return true;
										}
									}
									else
									{
										chat.message(player,
												Lang.NO_NATION.toString());
										return true;
									}
								}
								else
								{
									chat.message(player, Lang.NO_TOWN.toString());
									return true;
								}
							}
							else
							{
								chat.noPerm(player);
								return true;
							}
						}
						else
						{
							chat.mustBePlayer(sender);
							return true;
						}
					}
				}
			}
		}
		// Reached for any other label, the empty two-argument branch, an unknown single word,
		// unknown words in the three-argument form, and four or more arguments; Bukkit then shows
		// the usage text.
		return false;
	}

}
