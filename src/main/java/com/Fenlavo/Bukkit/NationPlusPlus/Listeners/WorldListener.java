package com.Fenlavo.Bukkit.NationPlusPlus.Listeners;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;

import java.util.logging.Logger;

import org.bukkit.event.Listener;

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
}
