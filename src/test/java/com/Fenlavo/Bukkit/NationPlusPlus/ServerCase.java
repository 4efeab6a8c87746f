package com.Fenlavo.Bukkit.NationPlusPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in on the stand-in server in a folder of its own, driven by console lines. Alice,
 * an op, is the mayor of Ashford (home block in chunk 10,10), the capital of Avalon, whose bank
 * holds 1000; Bob lives in Ashford. Both stand in chunk 0,0.
 */
public abstract class ServerCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Server server;

	@Before
	public void start() throws IOException {
		server = new Server(folder.getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8), withVault());
		server.start();
		run("join Alice op", "join Bob", "town Ashford Alice 10 10", "resident Bob Ashford", "nation Avalon Ashford 1000");
	}

	protected boolean withVault() {
		return true;
	}

	/**
	 * Runs the console lines and returns what they printed.
	 */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "plugins/NationPlusPlus/" + name);
	}

	protected YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(file("config.yml"));
	}

	protected void edit(String name, String from, String to) throws IOException {
		Files.writeString(file(name).toPath(), Files.readString(file(name).toPath()).replace(from, to));
	}
}
