/*
 * Tracks protected chunks and records chunk purchases and sales in the plugin config. Nation
 * chunks live in the plugin's chunks map, keyed by owner name, and server chunks live in the
 * adminChunks list. In the config, chunkdata.<owner>.chunkcoords holds a flat "x,z,x,z" string and
 * nationdata.<name>.chunksowned holds a count. buyChunk and sellChunk keep these stores in step,
 * using cutCoords to remove one pair during a sale.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.palmergames.bukkit.towny.exceptions.EconomyException;
import com.palmergames.bukkit.towny.object.Nation;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Chunk;

public class ProtectedChunks {

	NationPlugin plugin;
	Logger logger;

	public ProtectedChunks(NationPlugin instance) {
		plugin = instance;
		logger = plugin.getLogger();
	}

	public void addProtected(String owner, Chunk chunk, boolean server) {
		if (!server) {
			plugin.chunks.put(owner, chunk);
		} else {
			plugin.adminChunks.add(chunk);
		}
	}

	public void removeProtected(String owner, Chunk chunk, boolean server) {
		if (!server) {
			// The chunk must be held by some owner and by this owner in particular; remove(owner,
			// chunk) then drops only that pair.
			if (!plugin.chunks.containsValue(chunk)) {
				return;
			}
			if (!isChunkOwnedBy(owner, chunk)) {
				return;
			}
			plugin.chunks.remove(owner, chunk);
		} else {
			if (!plugin.adminChunks.contains(chunk)) {
				return;
			}
			plugin.adminChunks.remove(chunk);
		}
	}

	public Collection<Chunk> chunksOwnedBy(String owner) {
		if (!plugin.chunks.containsKey(owner)) {
			// Returns null rather than an empty collection for an unknown owner, and
			// isChunkOwnedBy checks for this.
			return null;
		}
		return plugin.chunks.asMap().get(owner);
	}

	public List<Chunk> chunksOwnedByServer() {
		return plugin.adminChunks;
	}

	public boolean isChunkOwnedByServer(Chunk chunk) {
		return chunksOwnedByServer().contains(chunk);
	}

	public boolean isChunkOwnedBy(String owner, Chunk chunk) {
		if (owner == null || chunk == null) {
			return false;
		}
		Collection<Chunk> owned = chunksOwnedBy(owner);
		return owned != null && owned.contains(chunk);
	}

	public void buyChunk(Nation nation, Chunk chunk, double price,
			boolean server) throws EconomyException {
		// The config is saved before any check, so even a rejected call writes it to disk.
		plugin.saveConfig();			
		if (chunk == null || price < 0) {
			return;
		}
		if (server) {
			addProtected("server", chunk, true);
			logger.info("Added chunk to protected");
			if (plugin.getConfig().getString("chunkdata.server.chunkcoords") != null) {
				plugin.getConfig().set(
						"chunkdata.server.chunkcoords",
						plugin.getConfig().getString(
								"chunkdata.server.chunkcoords")
								+ ","
								+ chunk.getX()
								+ ","
								+ chunk.getZ());
				plugin.saveConfig();
				logger.info("Saved chunk to config.");
			} else {
				plugin.getConfig().set(
						"chunkdata.server.chunkcoords",
						chunk.getX() + "," + chunk.getZ());
				plugin.saveConfig();
			}
		} else {
			// Payment comes first, so if pay throws EconomyException, neither the map nor the
			// config has changed.
			nation.pay(price, "Paid for a chunk");
			addProtected(nation.getName(), chunk, false);
			if (plugin.getConfig().getString(
					"chunkdata." + nation.getName() + ".chunkcoords") != null) {
				// The count only rises when a coords string already exists; otherwise both start
				// fresh. Buying 3,-2 and then 5,7 gives "3,-2" with count 1, then "3,-2,5,7" with
				// count 2.
				plugin.getConfig().set(
						"nationdata." + nation.getName() + ".chunksowned",
						plugin.getConfig().getInt(
								"nationdata." + nation.getName()
										+ ".chunksowned") + 1);
				plugin.getConfig().set(
						"chunkdata." + nation.getName() + ".chunkcoords",
						plugin.getConfig()
								.getString(
										"chunkdata." + nation.getName()
												+ ".chunkcoords")
								+ ","
								+ chunk.getX() + "," + chunk.getZ());
				plugin.saveConfig();
			} else {
				plugin.getConfig().set(
						"chunkdata." + nation.getName() + ".chunkcoords",
						chunk.getX() + "," + chunk.getZ());
				plugin.getConfig().set(
						"nationdata." + nation.getName() + ".chunksowned", 1);
				plugin.saveConfig();
			}
		}
		return;
	}
	public void sellChunk(Nation nation, Chunk chunk, double value,
			boolean server) throws EconomyException {
		plugin.saveConfig();		
		if (chunk == null || value < 0) {
			return;
		}
		if (server) {
			// If the chunk's pair is missing from the saved string, the config is saved and the
			// chunk stays protected.
			if (!plugin.adminChunks.contains(chunk)) {
				return;
			}
			String left = cutCoords(
					plugin.getConfig().getString("chunkdata.server.chunkcoords"), chunk);
			if (left == null) {
				plugin.saveConfig();
				return;
			}
			// Removal deletes the "x,z" pair, so selling 5,7 from "3,-2,5,7" leaves "3,-2,", whose
			// empty entry the loaders pass over.
			plugin.getConfig().set("chunkdata.server.chunkcoords", left);
			plugin.saveConfig();
			removeProtected("server", chunk, true);
		} else {
			// containsValue accepts a chunk held by any nation, so the sale goes on only if
			// cutCoords finds the pair in this nation's own string.
			if (!plugin.chunks.containsValue(chunk)) {
				return;
			}
			String left = cutCoords(plugin
					.getConfig()
					.getString(
							"chunkdata." + nation.getName() + ".chunkcoords"),
					chunk);
			if (left == null) {
				plugin.saveConfig();
				return;
			}
			plugin.getConfig().set(
					"chunkdata." + nation.getName() + ".chunkcoords", left);
			plugin.getConfig().set(
					"nationdata." + nation.getName() + ".chunksowned",
					plugin.getConfig().getInt(
							"nationdata." + nation.getName()
									+ ".chunksowned") - 1);
			plugin.saveConfig();
			// The credit is plugin.chunkcost integer-divided by 3 before rounding, so a cost of
			// 100 credits 33 and a cost of 2 credits nothing.
			nation.setBalance(
					(nation.getHoldingBalance() + Math.round(plugin.getConfig()
							.getInt("plugin.chunkcost") / 3)),
					"Sold a chunk.");
			removeProtected(nation.getName(), chunk, false);
		}
		return;
	}

	/**
	 * Cuts the chunk's "x,z" pair out of a saved list, matched as a whole pair of entries (the empty
	 * entries that earlier cuts left are passed over), so 2,0 is not found inside "12,0". Returns
	 * null when the list is null or holds no such pair.
	 */
	public String cutCoords(String coords, Chunk chunk) {
		if (coords == null) {
			return null;
		}
		String[] entries = coords.split(",", -1);
		int at = 0;
		int count = 0;
		// count tallies the non-empty entries seen so far, so an even count marks an x entry. at
		// is the character offset of entries[i] within coords.
		for (int i = 0; i + 1 < entries.length; i++) {
			if (!entries[i].isEmpty()) {
				if (count % 2 == 0 && entries[i].equals(chunk.getX() + "") && entries[i + 1].equals(chunk.getZ() + "")) {
					// Cuts the x entry, its comma and the z entry but keeps the comma that follows
					// them, so removing 3,-2 from "3,-2,5,7" leaves ",5,7".
					return coords.substring(0, at) + coords.substring(at + entries[i].length() + 1 + entries[i + 1].length());
				}
				count++;
			}
			at += entries[i].length() + 1;
		}
		return null;
	}

	public boolean anyChunksProtected(){
		if(!plugin.chunks.isEmpty()){
			return true;
		}
		if(!plugin.adminChunks.isEmpty()){
			return true;
		}
		return false;
	}
	
	public boolean isChunkProtected(Chunk chunk){
		// With both stores empty, the lookups are skipped. Otherwise the chunk is protected if any
		// nation or the server holds it.
		if(!anyChunksProtected()){
			return false;
		}
		if(plugin.chunks.containsValue(chunk)){
			return true;
		}
		if(plugin.adminChunks.contains(chunk)){
			return true;
		}
		return false;
	}
}
