/*
 * Starts the server without Vault by overriding withVault, and checks that the balance listing
 * then refuses even after a balance is set.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * /checkbals on a server without Vault.
 */
public class CheckBalancesWithoutVaultTest extends ServerCase {

	@Override
	protected boolean withVault() {
		return false;
	}

	@Test
	public void refusesWithoutVault() {
		assertTrue(run("money Alice 5", "/checkbals 1").contains("Vault was not found on the server, therefore this command can't function!"));
	}
}
