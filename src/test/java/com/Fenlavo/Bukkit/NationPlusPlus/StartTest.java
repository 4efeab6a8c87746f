/*
 * Checks start-up and reload: the Towny and Vault hooks, the config.yml and lang.yml defaults,
 * edited language text, and the claims loaded back from config.yml, including a malformed list and
 * a missing world.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Fenlavo.Bukkit.NationPlusPlus.Utils.Lang;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * Start, lang.yml, and the saved claims loaded again at a reload.
 */
public class StartTest extends ServerCase {

	@Test
	public void startHooksTownyAndVaultAndWritesConfigAndLang() {
		String log = run("reload");
		assertTrue(log, log.contains("[NationPlusPlus] Towny plugin hooked."));
		assertTrue(log, log.contains("[NationPlusPlus] Vault plugin hooked."));
		// No chunk has been claimed yet, so none is loaded.
		assertTrue(log, log.contains("Added 0 chunks!"));
		assertEquals("world", config().getString("plugin.townyworld"));
		assertEquals(100, config().getInt("plugin.chunkcost"));
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(file("lang.yml"));
		for (Lang item : Lang.values()) {
			assertEquals(item.getDefault(), lang.getString(item.getPath()));
		}
	}

	@Test
	public void changedLangTextIsShownAfterReloadWithItsColourCodes() throws IOException {
		run("join Carl", "perm Carl nationpp.claim");
		edit("lang.yml", "'&cYou aren''t part of a town!'", "'&ANo town&z here&'");
		// The edited text shows only after reload, so lang.yml is read at start.
		assertTrue(run("Carl /claimchunk").contains("You aren't part of a town!"));
		// &A becomes the colour code §a regardless of case, while &z and the lone trailing & are
		// left as written.
		assertTrue(run("reload", "Carl /claimchunk").contains("Carl <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aNo town&z here&"));
	}

	@Test
	public void reloadKeepsTheClaimsLeftAfterUnclaimingAMiddleAndTheFirstChunk() {
		// Avalon claims 0,0, 1,0 and 2,0, then unclaims the middle one, which leaves 0,0 and 2,0.
		run("Alice /claimchunk", "tp Alice 20 64 5", "Alice /claimchunk", "tp Alice 40 64 5", "Alice /claimchunk",
				"tp Alice 20 64 5", "Alice /claimchunk unclaim");
		assertTrue(run("reload").contains("Added 2 chunks!"));
		// Unclaiming the first chunk leaves only 2,0.
		run("tp Alice 5 64 5", "Alice /claimchunk unclaim");
		assertTrue(run("reload").contains("Added 1 chunks!"));
		assertTrue(Bukkit.getPluginManager().getPlugin("NationPlusPlus").isEnabled());
		assertTrue(run("tp Alice 40 64 5", "Alice /claimchunk").contains("This chunk is owned by Avalon"));
		assertTrue(run("tp Alice 20 64 5", "Alice /claimchunk").contains("This chunk now belongs to your nation!"));
	}

	@Test
	public void startPassesOverAnEntryWithoutItsPairAndLoadsNothingWithoutTheWorld() throws IOException {
		run("Alice /claimchunk");
		// The lone 7 has no pair, so only 0,0 is loaded.
		edit("config.yml", "chunkcoords: 0,0", "chunkcoords: 0,0,7");
		assertTrue(run("reload").contains("Added 1 chunks!"));
		// When townyworld names a world that does not exist, an error is logged and the plug-in
		// stays enabled.
		edit("config.yml", "townyworld: world", "townyworld: survival");
		assertTrue(run("reload").contains("[SEVERE] [NationPlusPlus] No world is named survival (plugin.townyworld), so no chunks were loaded."));
		assertTrue(Bukkit.getPluginManager().getPlugin("NationPlusPlus").isEnabled());
	}

	@Test
	public void reloadKeepsServerChunksAfterOneIsUnclaimedAndAnotherClaimed() {
		// The server claims and unclaims 0,0 and then claims 1,0, so one chunk is loaded and only
		// 1,0 stays protected.
		run("Alice /nationppadmin claim", "Alice /nationppadmin unclaim", "tp Alice 20 64 5", "Alice /nationppadmin claim");
		String log = run("reload");
		assertTrue(log, log.contains("Added 1 chunks!"));
		assertTrue(run("tp Bob 20 64 5", "place Bob 1").contains("place cancelled"));
		assertTrue(run("tp Bob 5 64 5", "place Bob 1").contains("place allowed"));
	}
}
