/*
 * Checks the balance listing command against balances set with the money line, along with its
 * empty, permission and usage replies.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * /checkbals through Vault's economy.
 */
public class CheckBalancesTest extends ServerCase {

	@Test
	public void listsOnlinePlayersWithAtLeastTheAmount() {
		String told = run("money Alice 500", "money Bob 99.5", "/checkbals 100");
		assertTrue(told.contains("Player Balances (with over 100 money)"));
		assertTrue(told.contains("console <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a76Alice\u00a78 | \u00a72500.0"));
		assertFalse(told.contains("Bob"));
		// Bob, with 99.5, is left out for an amount of 100 but listed for 99.5, so the bound is
		// inclusive.
		assertTrue(run("/checkbals 99.5").contains("Bob\u00a78 | \u00a7299.5"));
	}

	@Test
	public void noOneAboveTheAmountPermissionAndUsage() {
		assertTrue(run("/checkbals 1").contains("No-one has/over 1 amount of money on the server!"));
		assertTrue(run("Bob /checkbals 1").contains("You don't have permission to do this!"));
		assertTrue(run("/checkbals").contains("console <- /checkbals <amount>"));
		// Both no argument and two arguments give the usage line.
		assertTrue(run("/checkbals 1 2").contains("console <- /checkbals <amount>"));
	}
}
