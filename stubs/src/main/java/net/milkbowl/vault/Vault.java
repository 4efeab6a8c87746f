package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Vault plug-in, not Vault itself. Enabling it registers a small in-memory
 * Economy, which the stand-in server's money line fills.
 */
public class Vault extends JavaPlugin {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, player -> balances.getOrDefault(player, 0.0));
	}

	public void setBalance(String player, double amount) {
		balances.put(player, amount);
	}
}
