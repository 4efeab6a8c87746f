package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's economy service, not Vault itself.
 */
public interface Economy {

	double getBalance(String playerName);
}
