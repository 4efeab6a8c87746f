/*
 * Checks the base command: setting the base inside a nation's chunk, teleporting members to it,
 * the refusals, listing the settings, writing their defaults when missing, switching fire and PvP,
 * and adding and removing trusted players.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * /nationbase: the base, the settings and the trusted players.
 */
public class NationBaseTest extends ServerCase {

	@Test
	public void mayorSetsTheBaseWhereHeStandsInHisNationsChunk() {
		String told = run("Alice /claimchunk", "tp Alice 3.5 70 4.9", "Alice /nationbase set");
		assertTrue(told.contains("Alice <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aNation-base set at your location!"));
		// The position 3.5, 70, 4.9 is saved as the block 3,70,4, with its chunk 0,0 stored beside
		// it.
		assertEquals("3,70,4", config().getString("nationdata.Avalon.base"));
		assertEquals("0,0", config().getString("nationdata.Avalon.basechunk"));
	}

	@Test
	public void memberIsTeleportedToTheBase() {
		run("perm Bob nationpp.setbase");
		// Before a base is set, a member with the right is told to ask the king instead of being
		// moved.
		assertTrue(run("Bob /nationbase").contains("The nation-base is not set, ask the king of your nation to set it!"));
		run("Alice /claimchunk", "tp Alice 3 70 4", "Alice /nationbase set", "tp Bob 100 64 100");
		String told = run("Bob /nationbase");
		assertTrue(told.contains("Bob teleported to world 3,70,4"));
		assertTrue(told.contains("Teleported to the nation-base!"));
		// The console is no player, so it cannot be teleported; its message carries no colour
		// codes.
		assertTrue(run("/nationbase").contains("console <- [Nation++] You must be a player to perform this action!"));
	}

	@Test
	public void nationbaseRefusesWhoIsNotInANationOrNotItsMayor() {
		// Carl has the right but no town, and Bob is not Avalon's mayor; Dan, with neither a town
		// nor the right, gets the permission message, so the right is checked first.
		run("join Carl", "perm Carl nationpp.setbase", "perm Bob nationpp.setbase", "join Dan", "Alice /claimchunk");
		assertTrue(run("Carl /nationbase").contains("You aren't part of a town!"));
		assertTrue(run("town Bristol Carl 20 20", "Carl /nationbase settings").contains("You aren't part of a nation!"));
		assertTrue(run("Bob /nationbase set").contains("You don't own a nation!"));
		assertTrue(run("Dan /nationbase").contains("You don't have permission to do this!"));
		assertTrue(run("tp Alice 20 64 5", "Alice /nationbase set").contains("This chunk isn't owned by your nation!"));
		assertFalse(config().contains("nationdata.Avalon.base"));
	}

	@Test
	public void settingsShowPvpFireAndTrustedPlayers() {
		String told = run("Alice /nationbase settings");
		assertTrue(told.contains("\u00a78[\u00a79Settings\u00a78] \u00a72PVP: \u00a7efalse"));
		assertTrue(told.contains("\u00a78[\u00a79Settings\u00a78] \u00a72Fire Spread: \u00a7efalse"));
		assertTrue(told.contains("\u00a78[\u00a79Settings\u00a78] \u00a72Trusted Players: \u00a7eAlice"));
	}

	@Test
	public void settingsWriteTheMissingDefaults() {
		// Bristol is made while the plug-in is disabled, so its nation data is never written; the
		// reload enables the plug-in again before Carl asks.
		run("/nationppadmin disable", "town Bristol Carl 20 20", "nation Bristol Bristol 100", "reload", "join Carl", "perm Carl nationpp.setbase");
		String told = run("Carl /nationbase settings");
		assertTrue(told.contains("PVP: \u00a7etrue"));
		assertTrue(told.contains("Fire Spread: \u00a7etrue"));
		// Missing settings are written as PVP and fire true with an empty trusted list, unlike the
		// false values that a nation created while the plug-in runs receives.
		assertTrue(config().getBoolean("nationdata.Bristol.settings.pvp"));
		assertEquals("", config().getString("nationdata.Bristol.settings.players"));
	}

	@Test
	public void mayorSwitchesFireAndPvp() {
		assertTrue(run("Alice /nationbase setting fire true").contains("Fire spread set to true"));
		assertTrue(run("Alice /nationbase setting pvp true").contains("PVP set to true"));
		assertTrue(config().getBoolean("nationdata.Avalon.settings.fire"));
		assertTrue(config().getBoolean("nationdata.Avalon.settings.pvp"));
		run("perm Bob nationpp.setsettings");
		// Bob holds the settings right but does not own Avalon, so both switches are refused and
		// fire stays true.
		assertTrue(run("Bob /nationbase setting fire false").contains("You don't own a nation!"));
		assertTrue(run("Bob /nationbase setting pvp false").contains("You don't own a nation!"));
		assertTrue(config().getBoolean("nationdata.Avalon.settings.fire"));
	}

	@Test
	public void mayorAddsAndRemovesTrustedPlayersWhoAreOnline() {
		// Trusted names are kept as one comma-joined string, so adding Bob gives Alice,Bob.
		assertTrue(run("Alice /nationbase setting addtrusted Bob").contains("Trusted Players set to Alice,Bob"));
		assertTrue(run("Alice /nationbase setting addtrusted Zed").contains("Zed is not online!"));
		assertTrue(run("Alice /nationbase setting removetrusted Bob").contains("Trusted Players set to Alice,"));
		assertTrue(run("Alice /nationbase setting removetrusted Zed").contains("Trusted players doesn't contain Zed!"));
		assertEquals("Alice,", config().getString("nationdata.Avalon.settings.players"));
		run("join Bobby", "Alice /nationbase setting addtrusted Bob", "Alice /nationbase setting addtrusted Bobby");
		// Bo is refused although Bob and Bobby are listed, and removing Bob keeps Bobby, so
		// removal matches whole names.
		assertTrue(run("Alice /nationbase setting removetrusted Bo").contains("Trusted players doesn't contain Bo!"));
		run("Alice /nationbase setting removetrusted Bob");
		assertEquals("Alice,Bobby", config().getString("nationdata.Avalon.settings.players"));
	}

	@Test
	public void otherWordsShowTheUsage() {
		String usage = "Alice <- /nationbase [set|settings|setting <fire|pvp|addtrusted|removetrusted> <value>]";
		// An unknown subcommand, a setting without a value and an unknown setting all give the
		// usage line.
		assertTrue(run("Alice /nationbase home").contains(usage));
		assertTrue(run("Alice /nationbase setting fire").contains(usage));
		assertTrue(run("Alice /nationbase setting wind on").contains(usage));
	}
}
