/*
 * Builds and sends the plugin's chat lines. Replies to one sender carry the shared prefix, usually
 * ahead of a Lang text, while chat broadcasts a bracketed name to everyone online.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatUtils {

	public String prefix = "§8[§6Nation++§8] §b";
	
	public void noPerm(CommandSender sender){
		sender.sendMessage(prefix + Lang.NO_PERM.toString());
	}
	
	public void message(CommandSender sender, String message){
		sender.sendMessage(prefix + message);
	}
	
	public void chat(String name, String message){
		// Each %s becomes the speaker's name, so Bob's "%s won" is broadcast as "[Bob] Bob won",
		// with the name shown in §b.
		if(message.contains("%s")){
		    Bukkit.broadcastMessage("["+"§b"+name + ChatColor.RESET + "] " + message.replace("%s", name));
		} else {
			Bukkit.broadcastMessage("["+"§b"+name + ChatColor.RESET + "] " + message);
		}
	}
	
	public void mustBePlayer(CommandSender sender) {
		sender.sendMessage(Colour
				.removeColours(prefix + Lang.MUST_BE_PLAYER.toString()));
		return;
	}
	
	public String title(String title){
		String colour = Colour.randomColour();
		// Both dashed borders share one random colour, and the title inside the brackets gets its
		// own separate draw.
		return "§a//"+colour +"******---"+"§b"+"["+ Colour.randomColour()+ title +"§b"+"]"+colour+"---******"+"§a"+"\\"+"\\";
	}
	
	public void enterArea(Player player, String owner){
		player.sendMessage(prefix+Lang.ENTER_AREA.toString().replace("%s", owner));
	}
	

	
}
