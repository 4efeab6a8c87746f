/*
 * Checks claiming and unclaiming chunks for a nation: the bank charge, the coordinate list and
 * owned count in config.yml, the claim event, and each refusal, from not being the capital's mayor
 * to the chunk limit and an empty bank.
 */
package com.Fenlavo.Bukkit.NationPlusPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Fenlavo.Bukkit.NationPlusPlus.Events.NationClaimChunkEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

/**
 * /claimchunk and /claimchunk unclaim.
 */
public class ClaimTest extends ServerCase {

	/**
	 * Listener that records each nation claim event it receives, so a test can read the nation the
	 * event names.
	 */
	public static class Claims implements Listener {

		final List<NationClaimChunkEvent> fired = new ArrayList<NationClaimChunkEvent>();

		@EventHandler
		public void onClaim(NationClaimChunkEvent event) {
			fired.add(event);
		}
	}

	@Test
	public void mayorClaimsTheChunkForHisNation() {
		Claims claims = new Claims();
		Bukkit.getPluginManager().registerEvents(claims, Bukkit.getPluginManager().getPlugin("NationPlusPlus"));
		assertTrue(run("Alice /claimchunk").contains("Alice <- \u00a78[\u00a76Nation++\u00a78] \u00a7b\u00a7aThis chunk now belongs to your nation!"));
		// The first claim takes 100 from the bank of 1000, which matches the default chunk cost.
		assertTrue(run("bank Avalon").contains("Avalon bank: 900.0"));
		assertEquals("0,0", config().getString("chunkdata.Avalon.chunkcoords"));
		assertEquals(1, config().getInt("nationdata.Avalon.chunksowned"));
		assertEquals("Avalon", claims.fired.get(0).getNation().getName());
		run("tp Alice 20 64 5", "Alice /claimchunk");
		// Chunk 1,0 (x 20) is appended to the stored list as a second x,z pair.
		assertEquals("0,0,1,0", config().getString("chunkdata.Avalon.chunkcoords"));
		assertEquals(2, config().getInt("nationdata.Avalon.chunksowned"));
	}

	@Test
	public void mayorUnclaimsAChunkAndTheBaseInItIsUnset() {
		// Avalon claims chunks 12,0 and 2,0 and sets its base in 2,0, which is the chunk then
		// unclaimed.
		run("tp Alice 200 64 5", "Alice /claimchunk", "tp Alice 40 64 5", "Alice /claimchunk", "Alice /nationbase set");
		String told = run("Alice /claimchunk unclaim");
		assertTrue(told.contains("You sold a chunk for your"));
		assertTrue(told.contains("Your nation-base was unset because you unclaimed the chunk it was set in!"));
		assertTrue(run("bank Avalon").contains("Avalon bank: 833.0"));
		// Only the pair 12,0 remains, with a trailing comma, and the base is cleared to an empty
		// string.
		assertEquals("12,0,", config().getString("chunkdata.Avalon.chunkcoords"));
		assertEquals(1, config().getInt("nationdata.Avalon.chunksowned"));
		assertEquals("", config().getString("nationdata.Avalon.base"));
		assertTrue(run("Alice /nationbase").contains("The nation-base is not set"));
	}

	@Test
	public void claimRefusesWhoIsNotTheCapitalsMayor() {
		// Carl, who has the claim right, first has no town and then a town in no nation; Bob lives
		// in Ashford but is not its mayor.
		run("join Carl", "perm Carl nationpp.claim", "perm Bob nationpp.claim");
		assertTrue(run("Carl /claimchunk").contains("You aren't part of a town!"));
		assertTrue(run("town Bristol Carl 20 20", "Carl /claimchunk").contains("You aren't part of a nation!"));
		assertTrue(run("Bob /claimchunk").contains("You don't own a nation!"));
		assertEquals(null, config().getString("chunkdata.Avalon.chunkcoords"));
	}

	@Test
	public void claimRefusesTownBlocksAndChunksAlreadyOwned() {
		assertTrue(run("tp Alice 165 64 165", "Alice /claimchunk").contains("You can't claim inside a home block!"));
		assertTrue(run("townblock Ashford 3 3", "tp Alice 50 64 50", "Alice /claimchunk").contains("You can't claim inside a town block!"));
		// Bristol, a second nation, claims chunk 1,0 at x 20, and later the server takes chunk 2,0
		// at x 40, so Alice meets both kinds of owner.
		run("join Carl", "perm Carl nationpp.claim", "town Bristol Carl 20 20", "nation Bristol Bristol 500", "tp Carl 20 64 5", "Carl /claimchunk");
		assertTrue(run("tp Alice 20 64 5", "Alice /claimchunk").contains("This chunk is owned by Bristol, you can't claim it!"));
		run("tp Alice 40 64 5", "Alice /nationppadmin claim");
		assertTrue(run("Alice /claimchunk").contains("This chunk is owned by the Server, you can't claim it!"));
		// The bank still holding 1000 shows that refused claims charge nothing.
		assertTrue(run("bank Avalon").contains("Avalon bank: 1000.0"));
	}

	@Test
	public void claimRefusesPastTheMaximumOrWhatTheBankCantPay() throws IOException {
		edit("config.yml", "maxchunks: 10", "maxchunks: 1");
		// The edited limit takes effect only after reload; Alice then owns one chunk and is
		// refused a second at 1,0.
		run("reload", "Alice /claimchunk", "tp Alice 20 64 5");
		assertTrue(run("Alice /claimchunk").contains("Your nation has claimed the maximum amount of chunks per nation!"));
		run("join Carl", "perm Carl nationpp.claim", "town Bristol Carl 20 20", "nation Bristol Bristol 99", "tp Carl 40 64 5");
		// Bristol's 99 is below the 100 a claim costs, and the refusal leaves the bank at 99.
		assertTrue(run("Carl /claimchunk").contains("Your nation can't afford to buy this chunk!"));
		assertTrue(run("bank Bristol").contains("Bristol bank: 99.0"));
		edit("config.yml", "maxchunks: 1", "maxchunks: 0");
		// A limit of 0 likewise refuses Alice, who already owns one chunk.
		assertTrue(run("reload", "Alice /claimchunk").contains("Your nation has claimed the maximum amount of chunks per nation!"));
	}

	@Test
	public void unclaimRefusesAChunkTheNationDoesntOwn() {
		run("join Carl", "perm Carl nationpp.claim", "town Bristol Carl 20 20", "nation Bristol Bristol 500", "tp Carl 5 64 5", "Carl /claimchunk");
		assertTrue(run("Alice /claimchunk unclaim").contains("Your nation doesn't own this chunk!"));
		// Bristol's list is untouched by the refused unclaim.
		assertEquals("0,0", config().getString("chunkdata.Bristol.chunkcoords"));
	}

	@Test
	public void otherWordsShowTheUsage() {
		// Two words, or one word other than unclaim, give the usage line.
		assertTrue(run("Alice /claimchunk one two").contains("Alice <- /claimchunk [unclaim]"));
		assertTrue(run("Alice /claimchunk sell").contains("Alice <- /claimchunk [unclaim]"));
	}
}
