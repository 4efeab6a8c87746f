/*
 * Packages a player, their resident record and a nation as a custom Bukkit event for listeners to
 * read through the getters; the chunk is not stored but worked out from where the player stands.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Events;

import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;

import org.bukkit.Chunk;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NationClaimChunkEvent extends Event
{
	private Player player;
	private Resident resident;
	private Nation nation;
	/**
	 * Bukkit finds listeners through the static getHandlerList, so it and getHandlers must both
	 * return this one shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	public NationClaimChunkEvent(Player _player, Resident _resident, Nation _nation)
	{
		player = _player;
		resident = _resident;
		nation = _nation;
	}
	@Override
	public HandlerList getHandlers() {return handlers;}
	public static HandlerList getHandlerList() {return handlers;}
	/**
	 * Reads the player's location when called, not when the event was built, then fetches the
	 * chunk by its x and z in the player's world.
	 */
	public Chunk getChunk()
	{
		Chunk c = player.getLocation().getChunk();
		return player.getWorld().getChunkAt(c.getX(),c.getZ());
	}
	public Resident getResident()
	{
		return resident;
	}
	public Player getPlayer()
	{
		return player;
	}
	public Nation getNation()
	{
		return nation;
	}
}
