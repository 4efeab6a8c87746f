package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Bukkit world, not Bukkit itself. It hands out one Chunk object per x,z.
 */
public class World {

	private final String name;
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int x, int z) {
		return chunks.computeIfAbsent(x + "," + z, key -> new Chunk(x, z));
	}
}
