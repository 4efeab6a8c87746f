/*
 * Checks what the nation creation and deletion events write to config.yml, and that a deleted
 * nation's name can claim again.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * What Towny's nation events do to the saved data.
 */
public class TownyTest extends ServerCase {

	@Test
	public void newNationGetsItsMayorTrustedAndNoFireOrPvp() {
		assertEquals("Alice", config().getString("nationdata.Avalon.settings.players"));
		// Creating Avalon in ServerCase's setup has already written these values.
		assertEquals("false", config().getString("nationdata.Avalon.settings.fire"));
		assertEquals("false", config().getString("nationdata.Avalon.settings.pvp"));
	}

	@Test
	public void deletedNationLosesItsChunksAndData() {
		run("Alice /claimchunk", "Alice /nationbase set", "deletenation Avalon");
		assertFalse(config().contains("chunkdata.Avalon.chunkcoords"));
		assertFalse(config().contains("nationdata.Avalon.settings.players"));
		// Deletion removes the chunk list and the trusted players and sets the base to 0.
		assertEquals("0", config().getString("nationdata.Avalon.base"));
		assertTrue(run("tp Bob 40 64 5", "tp Bob 5 64 5", "place Bob 1").contains("place allowed"));
		// Avalon is made again and the plug-in reloaded before chunk 0,0 is claimed anew.
		run("nation Avalon Ashford 1000", "reload");
		assertTrue(run("Alice /claimchunk").contains("This chunk now belongs to your nation!"));
	}
}
