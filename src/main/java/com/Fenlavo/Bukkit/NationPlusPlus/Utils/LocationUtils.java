/*
 * Stores and reads locations in the plugin's config and compares Towny chunk coordinates. Two
 * formats are kept. saveLocation writes x, y, z and the world name as separate keys, which
 * getLocation reads back and locationExist checks. saveLocationSingle writes one "x,y,z" string,
 * which getLocationSingle reads in the world named by plugin.townyworld. Nation bases use the
 * single format.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.palmergames.bukkit.towny.TownyMessaging;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LocationUtils {

	NationPlugin plugin;
	
	public LocationUtils(NationPlugin instance){	
		plugin = instance;
	}
	
	public Coord toCoord(Chunk chunk){
		return new Coord(chunk.getX(), chunk.getZ());
	}
	
	public void saveLocation(Location loc, String key){
		
		// Block coordinates are floored integers, and yaw and pitch are dropped. Only the
		// in-memory config changes here; nothing is written to disk.
		plugin.getConfig().set(key+ ".x", loc.getBlockX());
		plugin.getConfig().set(key+ ".y", loc.getBlockY());
		plugin.getConfig().set(key+ ".z", loc.getBlockZ());
		plugin.getConfig().set(key+".worldname", loc.getWorld().getName());
		return;
	}
	
	public void saveLocationSingle(Location loc, String key){
		// A location at 120.7, 64, -34.2 is written as "120,64,-35".
		plugin.getConfig().set(key, loc.getBlockX()+","+loc.getBlockY()+","+loc.getBlockZ());
	}
	
	public Location getLocation(String key){
		return new Location(Bukkit.getWorld(plugin.getConfig().getString(key+".worldname")), plugin.getConfig().getInt(key+".x"), plugin.getConfig().getInt(key+".y"), plugin.getConfig().getInt(key+".z"));
	}
	
	public Location getLocationSingle(String key){
		if(!locationExistSingle(key)){
			return null;
		}
		if(!plugin.getConfig().getString(key).contains(",")){
		    return null;
		}
		String[] parts = plugin.getConfig().getString(key).split(",");
		// This format stores no world, so every single-string location resolves in the
		// plugin.townyworld world. Non-numeric parts make parseInt throw.
		return new Location(Bukkit.getWorld(plugin.getConfig().getString("plugin.townyworld")), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}
	
	public boolean locationExist(String key){
		if(plugin.getConfig().getString(key+".worldname") != null){
			// A location saved exactly at 0,0,0 counts as absent, because zero is also what getInt
			// returns for a missing key.
			if(plugin.getConfig().getInt(key+".x") != 0 || plugin.getConfig().getInt(key+".y") != 0 || plugin.getConfig().getInt(key+".z") != 0){
				return true;
			}
		}
		return false;
	}
	
	public boolean locationExistSingle(String key){
		return plugin.getConfig().contains(key);
	}
	
	public boolean compareCoords(Coord c1, Coord c2){
		if(c1 == null || c2 == null){
			return false;
		}
		return c1.getX() == c2.getX() && c1.getZ() == c2.getZ();
	}
	
	public void setNationBase(Nation nation, Location loc){
		if(nation == null || loc == null){
			return;
		}
		saveLocationSingle(loc, "nationdata."+nation.getName()+".base");
		TownyMessaging.sendNationMessage(nation, new ChatUtils().prefix + "A new nation base has been set! Do /nationbase to get there!");
	}
	
	public void teleportToNationBase(Nation nation, Player player){
		if(nation == null || player == null){
			return;
		}
		player.teleport(getLocationSingle("nationdata."+nation.getName()+".base"));
	}
	
}
