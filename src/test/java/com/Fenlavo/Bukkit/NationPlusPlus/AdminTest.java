/*
 * Drives the admin command through console lines and checks the printed replies and what ends up
 * in config.yml: the help text and its permission check, server claims of free or nation-owned
 * chunks, the refusals, unclaiming, disabling the plug-in and the usage line.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.junit.Test;

/**
 * /nationppadmin.
 */
public class AdminTest extends ServerCase {

	@Test
	public void helpListsTheSubcommands() {
		// With no arguments the console gets one help line per subcommand, while Bob, who lacks
		// the admin right, gets the permission message.
		String told = run("/nationppadmin");
		assertTrue(told.contains("console <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a78[\u00a7aHelp\u00a78] \u00a76/nationppadmin claim | \u00a7bClaims the chunk you are standing in."));
		assertTrue(told.contains("/nationppadmin unclaim | "));
		assertTrue(told.contains("/nationppadmin disable | "));
		assertTrue(run("Bob /nationppadmin").contains("Bob <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a74You don't have permission to do this!"));
	}

	@Test
	public void serverClaimsAFreeChunk() {
		String told = run("Alice /nationppadmin claim");
		assertTrue(told.contains("This chunk now belongs to the server!"));
		assertFalse(told.contains("The server brought a chunk off of your nation!"));
		assertEquals("0,0", config().getString("chunkdata.server.chunkcoords"));
	}

	@Test
	public void serverTakesANationsChunkAndPaysIt() {
		// x 200 lies in chunk 12,0 and x 40 in chunk 2,0, so Avalon owns "12,0,2,0" before the
		// server buys chunk 2,0 from under Alice.
		run("tp Alice 200 64 5", "Alice /claimchunk", "tp Alice 40 64 5", "Alice /claimchunk");
		String told = run("Alice /nationppadmin claim");
		assertTrue(told.contains("Bob <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aThe server brought a chunk off of your nation!"));
		assertTrue(told.contains("Alice <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aOverwritten chunk you are in!"));
		assertTrue(told.contains("This chunk now belongs to the server!"));
		assertTrue(run("bank Avalon").contains("Avalon bank: 1420.0"));
		// Removing the pair 2,0 leaves a trailing comma, and the owned count drops from 2 to 1.
		assertEquals("12,0,", config().getString("chunkdata.Avalon.chunkcoords"));
		assertEquals(1, config().getInt("nationdata.Avalon.chunksowned"));
		assertTrue(run("tp Bob 40 64 5", "place Bob 1").contains("protected by the server"));
	}

	@Test
	public void serverClaimRefusesTownBlocksAndItsOwnChunks() {
		// x and z 165 lie in chunk 10,10, which is Ashford's home block; x and z 50 lie in the
		// added town block 3,3.
		assertTrue(run("tp Alice 165 64 165", "Alice /nationppadmin claim").contains("You can't claim inside a home block!"));
		assertTrue(run("townblock Ashford 3 3", "tp Alice 50 64 50", "Alice /nationppadmin claim").contains("You can't claim inside a town block!"));
		run("tp Alice 5 64 5", "Alice /nationppadmin claim");
		// The list staying "0,0" shows that the refused re-claim wrote no second pair.
		assertTrue(run("Alice /nationppadmin claim").contains("The server already owns this chunk! You can't re-claim it!"));
		assertEquals("0,0", config().getString("chunkdata.server.chunkcoords"));
	}

	@Test
	public void serverUnclaimsItsChunk() {
		assertTrue(run("Alice /nationppadmin unclaim").contains("This chunk is not owned by the server!"));
		run("tp Alice 200 64 5", "Alice /nationppadmin claim", "tp Alice 40 64 5", "Alice /nationppadmin claim");
		assertTrue(run("Alice /nationppadmin unclaim").contains("You unclaimed a chunk for the server!"));
		assertEquals("12,0,", config().getString("chunkdata.server.chunkcoords"));
		assertTrue(run("tp Bob 40 64 5", "place Bob 1").contains("place allowed"));
		// The console is not a player, so it gets the usage line.
		assertTrue(run("/nationppadmin unclaim").contains("console <- /nationppadmin [claim|unclaim|disable]"));
	}

	@Test
	public void disableDisablesThePlugin() {
		run("Alice /claimchunk");
		assertTrue(run("/nationppadmin disable").contains("console <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aNationPlusPlus disabled!"));
		assertFalse(Bukkit.getPluginManager().getPlugin("NationPlusPlus").isEnabled());
		// Once disabled, the plug-in no longer guards Avalon's chunk 0,0.
		assertTrue(run("place Bob 1").contains("place allowed"));
	}

	@Test
	public void otherWordsShowTheUsage() {
		assertTrue(run("Alice /nationppadmin sell").contains("Alice <- /nationppadmin [claim|unclaim|disable]"));
		// Bob gets the usage line for a known subcommand, unlike the bare command, which gives him
		// the permission message.
		assertTrue(run("Bob /nationppadmin claim").contains("Bob <- /nationppadmin [claim|unclaim|disable]"));
	}
}
