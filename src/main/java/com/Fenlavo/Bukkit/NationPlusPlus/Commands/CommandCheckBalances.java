/*
 * Handles /checkbals <amount>. It lists each online player whose Vault balance is at least the
 * amount, along with that balance. The Vault flag is checked before the "nationpp.checkbals"
 * permission. No argument, more than one argument, or a non-number shows the usage. For example,
 * /checkbals 100 with online balances of 50 and 250 lists only the player holding 250.
 */
package com.Fenlavo.Bukkit.NationPlusPlus.Commands;

import com.Fenlavo.Bukkit.NationPlusPlus.NationPlugin;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ChatUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.LocationUtils;
import com.Fenlavo.Bukkit.NationPlusPlus.Utils.ProtectedChunks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandCheckBalances implements CommandExecutor {

	NationPlugin plugin;
	ChatUtils chat;
	LocationUtils location;
	ProtectedChunks pchunks;

	String basePerm;

	public CommandCheckBalances(NationPlugin instance){
		plugin = instance;
		chat = plugin.getChatUtils();
		location = plugin.getLocationUtils();
		pchunks = plugin.getProtectedChunkInformation();
		basePerm = plugin.getBasePerm();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if(label.equalsIgnoreCase("checkbals")){

			if(args.length == 0){ return false; }
			if(args.length == 1){
				if(!plugin.vaultSupport){ chat.message(sender, (Lang.NO_VAULT.toString())); return true; }
				// The node is written out in full rather than built from basePerm.
				if(sender.hasPermission("nationpp.checkbals")){
					// A non-numeric argument shows the usage.
					double filter;
					try { filter  = Double.parseDouble(args[0]); } catch (NumberFormatException e) { return false; }
					List<String> names = new ArrayList<String>() ;
					List<Double> balances = new ArrayList<Double>();
					for(Player player : Bukkit.getOnlinePlayers()){
						// The two lists grow together, so names.get(i) pairs with balances.get(i)
						// when they are printed.
						if(NationPlugin.economy.getBalance(player.getName()) >= filter){
							names.add(player.getName());
							balances.add(NationPlugin.economy.getBalance(player.getName()));
						}
						
					}
					
					// %s is replaced with the argument as typed, not the parsed number, so "1e2"
					// is shown as "1e2" although it filters at 100.
					if(names.isEmpty()) { chat.message(sender, (Lang.NO_ONE_HAS_MONEY.toString().replace("%s", args[0]))); return true; }
					
					chat.message(sender, chat.title((Lang.PLAYER_BAL.toString().replace("%s", args[0]))));
					
					for(int i = 0; i < names.size(); i++){
						chat.message(sender, "§6" + names.get(i) + "§8" + " | " + "§2" + balances.get(i));
					}
					
					return true;
				}
				else{ chat.noPerm(sender); return true; }
			}
			else{ return false; }
			
		}

		return false;
	}
}
