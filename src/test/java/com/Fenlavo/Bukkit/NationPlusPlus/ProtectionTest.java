/*
 * Checks the plug-in's guards in claimed chunks through the test server's place, break, hurt,
 * ignite and tp lines, each of which reports whether the event was allowed or cancelled and what
 * the player was told.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Who may build and break in a claimed chunk, what entering one shows, PvP and fire. Avalon owns
 * chunk 0,0 and the server chunk 1,0.
 */
public class ProtectionTest extends ServerCase {

	@Before
	public void claim() {
		// Avalon claims chunk 0,0, the server claims chunk 1,0 at x 20, and Alice steps back so
		// that both players start in 0,0.
		run("Alice /claimchunk", "tp Alice 20 64 5", "Alice /nationppadmin claim", "tp Alice 5 64 5");
	}

	@Test
	public void trustedPlayersBuildInTheirNationsChunkButNoBlacklistedBlock() {
		assertTrue(run("place Bob 1").contains("Bob <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7cYou aren't trusted to build here!\nplace cancelled"));
		run("Alice /nationbase setting addtrusted Bob");
		assertTrue(run("place Bob 1").contains("place allowed"));
		// Block 46 stays refused to trusted Bob yet is allowed to Alice, the mayor.
		assertTrue(run("place Bob 46").contains("You aren't allowed to place this block here!\nplace cancelled"));
		assertTrue(run("place Alice 46").contains("place allowed"));
	}

	@Test
	public void trustedPlayersBreakInTheirNationsChunk() {
		// Untrusted Bob's break is cancelled with the permission message.
		assertTrue(run("break Bob").contains("You don't have permission to do this!\nbreak cancelled"));
		assertTrue(run("Alice /nationbase setting addtrusted Bob", "break Bob").contains("break allowed"));
	}

	@Test
	public void anotherNationsMembersAndTheHomelessAreRefused() {
		run("join Carl", "town Bristol Carl 20 20", "nation Bristol Bristol 100", "join Dan");
		// Carl leads Bristol, another nation; Dan has no town; Eve's town has no nation; each gets
		// its own refusal.
		assertTrue(run("place Carl 1").contains("This chunk isn't owned by your nation!\nplace cancelled"));
		assertTrue(run("break Carl").contains("break cancelled"));
		assertTrue(run("place Dan 1").contains("You aren't part of a town!\nplace cancelled"));
		assertTrue(run("join Eve", "town Cardiff Eve 30 30", "break Eve").contains("You aren't part of a nation!\nbreak cancelled"));
	}

	@Test
	public void onlyAdminsBuildAndBreakInServerChunks() {
		run("tp Bob 20 64 5");
		assertTrue(run("place Bob 1").contains("This chunk is protected by the server, you can't build here.\nplace cancelled"));
		assertTrue(run("break Bob").contains("This chunk is owned by the server, you can't break blocks here!\nbreak cancelled"));
		// With the admin build and destroy rights, Bob may build and break in server chunk 1,0.
		run("perm Bob nationpp.admin.buildchunk", "perm Bob nationpp.admin.destroychunk");
		assertTrue(run("place Bob 1").contains("place allowed"));
		assertTrue(run("break Bob").contains("break allowed"));
	}

	@Test
	public void unclaimedChunksAreLeftAlone() {
		// Chunk 2,0 at x 40 is unclaimed, so nothing is cancelled.
		assertTrue(run("tp Bob 40 64 5", "place Bob 1", "break Bob").contains("place allowed\nbreak allowed"));
	}

	@Test
	public void enteringAClaimedChunkShowsWhoseItIs() {
		// Bob leaves first so that the tp counts as entering chunk 0,0.
		assertTrue(run("tp Bob 100 64 100", "tp Bob 5 64 5").contains("Bob <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a75^ \u00a7eAvalon's chunk"));
		assertTrue(run("tp Bob 20 64 5").contains("Server's chunk"));
		// Alice is also told when she enters her own nation's chunk.
		assertTrue(run("tp Alice 100 64 100", "tp Bob 5 64 5", "tp Alice 5 64 5").contains("Alice <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a75^ \u00a7eAvalon's chunk"));
	}

	@Test
	public void noPvpInANationsChunkWhosePvpIsFalse() {
		// With Avalon's PvP false, hurting Bob in 0,0 is cancelled; in unclaimed 2,0 it is
		// allowed.
		assertTrue(run("hurt Bob").contains("You can't hurt players in this chunk!\nhurt cancelled"));
		assertTrue(run("tp Bob 40 64 5", "hurt Bob").contains("hurt allowed"));
		assertTrue(run("Alice /nationbase setting pvp true", "tp Bob 5 64 5", "hurt Bob").contains("hurt allowed"));
	}

	@Test
	public void fireDoesntSpreadIntoANationsChunkWhoseFireIsFalse() {
		// Fire at 0,0 is cancelled while Avalon's fire setting is false.
		assertTrue(run("ignite 5 64 5").contains("ignite cancelled"));
		assertTrue(run("ignite 40 64 5").contains("ignite allowed"));
		assertTrue(run("Alice /nationbase setting fire true", "ignite 5 64 5").contains("ignite allowed"));
	}
}
