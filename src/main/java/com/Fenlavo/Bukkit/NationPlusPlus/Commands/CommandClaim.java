/*
 * Handles the claimchunk command, which lets a nation take or release the chunk the player is
 * standing in, on top of Towny's residents, towns and nations. With no arguments it claims, and
 * with the single argument unclaim it releases. Both paths turn the sender into a Towny resident,
 * find their town by scanning all towns, find the nation by scanning all nations, and require the
 * resident to be mayor of that nation's capital. A claim is then refused on any town's home block
 * or town blocks, on chunks held by any nation or by the server, at the configured chunk cap, or
 * when the nation can't pay. Only after those checks does ProtectedChunks record the purchase and
 * a claim event fire, while an unclaim only needs the chunk to belong to the player's own nation.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Commands;

import com.Fenlavo.Bukkit.NationPlusPlus.Events.NationClaimChunkEvent;
import com.Fenlavo.Bukkit.NationPlusPlus.Events.NationUnclaimChunkEvent;
import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;
import com.palmergames.bukkit.towny.exceptions.EconomyException;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.exceptions.TownyException;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit command executor whose per-invocation state lives entirely in locals, so the fields below
 * are only shared helpers read from the plugin.
 */
public class CommandClaim implements CommandExecutor {

    NationPlugin plugin;
    ChatUtils chat;
    LocationUtils location;
    /**
     * Chunk ownership store used both to test an owner by nation name and to buy or sell chunks
     * for a nation.
     */
    ProtectedChunks pchunks;
    /**
     * Permission prefix joined directly to "claim" or "declaim" with nothing in between, so the
     * checked node is exactly the prefix followed by that word.
     */
    String basePerm;

    /**
     * Reads every helper from the plugin once, so the plugin must have created them before this
     * executor is built, and a helper still null at that moment stays null here.
     */
    public CommandClaim(NationPlugin instance) {

        this.plugin = instance;
        this.chat = plugin.getChatUtils();
        this.location = plugin.getLocationUtils();
        this.pchunks = plugin.getProtectedChunkInformation();
        this.basePerm = plugin.getBasePerm();

    }

    /**
     * Returns true whenever the command was handled, including silent refusals, and false for an
     * unknown label, argument count or subcommand, which makes Bukkit show the command's usage
     * text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is the alias actually typed, so invoking the command through any other alias
        // drops to the final false.
        if (label.equalsIgnoreCase("claimchunk")) {
            if (args.length == 0) {
                // Console or other non-player senders get no message and end at the true below.
                if ((sender instanceof Player)) {
                    final Player player = (Player) sender;
                    Resident resident = null;
                    Town town = null;
                    Nation nation = null;
                    // The chunk's x and z go into a Towny Coord for comparisons with town blocks,
                    // then back into a Chunk from the same world, which is the form the plugin's
                    // own chunk stores are searched with.
                    final Chunk playerChunk = player.getLocation().getChunk();
                    final Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
                    final Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());
                    // Without the permission the method falls through to return true with no
                    // message.
                    if (player.hasPermission(basePerm + "claim")) {

                        // Check if player is resident.
                        try {
                            // An unregistered name throws, the trace is printed, and the null
                            // check below ends the command without telling the player.
                            resident = TownyUniverse.getDataSource().getResident(player.getName());
                        } catch (final NotRegisteredException e1) {
                            e1.printStackTrace();
                        }
                        if (resident == null) {
                            return true;
                        }

                        // Check if resident has a Town.
                        if (!resident.hasTown()) {
                            chat.message(player, Lang.NO_TOWN.toString());
                            return true;
                        }

                        // Check if town has a nation.
                        for (final Town townCandidate : TownyUniverse.getDataSource().getTowns()) {
                            if (townCandidate.getResidents().contains(resident)) {
                                town = townCandidate;
                                break;
                            }
                        }
                        if (!town.hasNation()) {
                            chat.message(player, Lang.NO_NATION.toString());
                            return true;
                        }

                        // Only the mayor of the nation's capital may claim for the nation.
                        for (final Nation nationCandidate : TownyUniverse.getDataSource().getNations()) {
                            if (nationCandidate.getTowns().contains(town)) {
                                nation = nationCandidate;
                                break;
                            }
                        }
                        // Identity comparison, so this passes only when the capital's mayor is the
                        // very Resident instance fetched above.
                        if (nation.getCapital().getMayor() != resident) {
                            chat.message(player, Lang.NO_OWN_NATION.toString());
                            return true;
                        }

                        // Check that playerCoord is not on a town homeblock or townblock.
                        for (final Town currentTown : TownyUniverse.getDataSource().getTowns()) {
                            try {
                                if (location.compareCoords(playerCoord, currentTown.getHomeBlock().getCoord())) {
                                    chat.message(player, Lang.NO_CLAIM_HB.toString());
                                    return true;
                                }
                            } catch (final TownyException e) {
                                e.printStackTrace();
                            }
                            for (final TownBlock tBlock : currentTown.getTownBlocks()) {
                                final Coord tCoord = tBlock.getCoord();
                                if (location.compareCoords(playerCoord, tCoord)) {
                                    chat.message(player, Lang.NO_CLAIM_TB.toString());
                                    return true;
                                }
                            }
                        }

                        // Check that playerCoord has no nation owner.
                        if (plugin.chunks.containsValue(townifedChunk)) {
                            for (final Nation claimingNation : TownyUniverse.getDataSource().getNations()) {
                                if (pchunks.isChunkOwnedBy(claimingNation.getName(), townifedChunk)) {
                                    // The owning nation's name fills the %s placeholder in the
                                    // message.
                                    chat.message(player, Lang.ALREADY_CLAIMED.toString().replace("%s", claimingNation.getName()));
                                    return true;
                                }
                            }
                        }

                        // Check that the nation hasn't reached its maximum claimed chunks.
                        if (plugin.getConfig().getInt("nationdata." + nation.getName() + ".chunksowned") >= plugin.getConfig().getInt(
                                "plugin.maxchunks")) {
                            chat.message(player, Lang.MAX_CHUNKS.toString());
                            return true;
                        }

                        // Check that playerCoord hasn't already been claimed by the server.
                        if (plugin.adminChunks.contains(townifedChunk)) {
                            chat.message(player, Lang.ALREADY_CLAIMED.toString().replace("%s", "the Server"));
                            return true;
                        }

                        // Check that the nation can afford claiming a chunk.
                        try {
                            // The same plugin.chunkcost value is passed to buyChunk below, so
                            // affordability and the charge agree unless the config changes in
                            // between.
                            if (!nation.canPayFromHoldings(plugin.getConfig().getDouble("plugin.chunkcost"))) {
                                chat.message(player, Lang.CANT_AFFORD.toString());
                                return true;
                            }
                        } catch (final EconomyException e) {
                            e.printStackTrace();
                        }

                        // Gives the nation control over the new chunk.
                        try {
                            pchunks.buyChunk(nation, townifedChunk, plugin.getConfig().getDouble("plugin.chunkcost"), false);
                            // The success message and the event below are reached only when
                            // buyChunk returns without an EconomyException; otherwise the player
                            // is asked to try again.
                            chat.message(player, Lang.REG_BUY_CHUNK.toString());
                            // The event fires once the claim is recorded, and carries no chunk.
                            Bukkit.getPluginManager().callEvent(new NationClaimChunkEvent(player, resident, nation));
                        } catch (final EconomyException e) {
                            e.printStackTrace();
                            chat.message(player, Lang.ERROR_TRY_AGAIN.toString());
                        }
                        return true;
                    }
                }
                return true;
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("unclaim")) {
                    // A non-player sender ends here silently.
                    if (!(sender instanceof Player)) {
                        return true;
                    }
                    final Player player = (Player) sender;
                    Resident resident = null;
                    Town town = null;
                    Nation nation = null;
                    final Chunk playerChunk = player.getLocation().getChunk();
                    final Coord playerCoord = new Coord(playerChunk.getX(), playerChunk.getZ());
                    final Chunk townifedChunk = player.getWorld().getChunkAt(playerCoord.getX(), playerCoord.getZ());
                    // Unclaiming uses a separate permission node from claiming.
                    if (player.hasPermission(basePerm + "declaim")) {

                        // Check if player is resident.
                        try {
                            resident = TownyUniverse.getDataSource().getResident(player.getName());
                        } catch (final NotRegisteredException e1) {
                            e1.printStackTrace();
                        }
                        if (resident == null) {
                            return true;
                        }

                        // Check if resident has a Town.
                        if (!resident.hasTown()) {
                            chat.message(player, Lang.NO_TOWN.toString());
                            return true;
                        }

                        // Check if town has a nation.
                        for (final Town townCandidate : TownyUniverse.getDataSource().getTowns()) {
                            if (townCandidate.getResidents().contains(resident)) {
                                town = townCandidate;
                                break;
                            }
                        }
                        if (!town.hasNation()) {
                            chat.message(player, Lang.NO_NATION.toString());
                            return true;
                        }

                        // Only the mayor of the nation's capital may unclaim for the nation.
                        for (final Nation nationCandidate : TownyUniverse.getDataSource().getNations()) {
                            if (nationCandidate.getTowns().contains(town)) {
                                nation = nationCandidate;
                                break;
                            }
                        }
                        if (nation.getCapital().getMayor() != resident) {
                            chat.message(player, Lang.NO_OWN_NATION.toString());
                            return true;
                        }

                        // Check that playerCoord has their nation as the owner.
                        if (!pchunks.isChunkOwnedBy(nation.getName(), townifedChunk)) {
                            chat.message(player, Lang.OWNED_OTHER_N.toString());
                            return true;
                        }

                        // Sells chunk.
                        chat.message(player, Lang.REG_SELL_CHUNK.toString());
                        // The event fires before the chunk is released.
                        Bukkit.getPluginManager().callEvent(new NationUnclaimChunkEvent(player, resident, nation));
                        try {
                            // The configured chunk cost is handed to sellChunk, the same value
                            // used when buying.
                            pchunks.sellChunk(nation, townifedChunk, plugin.getConfig().getDouble("plugin.chunkcost"), false);
                        } catch (final EconomyException e) {
                            // A failed sale only prints the trace, and the command still returns
                            // true.
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                // Two or more arguments are treated as a usage error.
                return false;
            }
        }
        // Reached only when the typed label was not claimchunk.
        return false;
    }
}
