package org.bukkit;

import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.event.DeleteNationEvent;
import com.palmergames.bukkit.towny.event.NewNationEvent;
import com.palmergames.bukkit.towny.object.Coord;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server that hosts the plug-in here, not Bukkit itself. It makes the world
 * "world", enables the Towny and Vault stand-ins, then every plug-in whose plugin.yml is on the
 * classpath, with its data folder under plugins/. Each console line (README.md lists them) acts
 * as a player or the console would, and what anyone is told is printed.
 */
public class Server {

	private final File folder;
	private final PrintStream out;
	private final boolean withVault;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Map<String, Object>> descriptions = new ArrayList<Map<String, Object>>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Towny towny = new Towny();
	private final Vault vault = new Vault();
	private final CommandSender console = new CommandSender() {

		public void sendMessage(String message) {
			print("console <- " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	public Server(File folder, PrintStream out, boolean withVault) {
		this.folder = folder;
		this.out = out;
		this.withVault = withVault;
	}

	/**
	 * Runs in the folder it is started in, reading console lines from standard input until it ends.
	 */
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), true);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}

	public void start() throws IOException {
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {

			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
			}

			public void flush() {
			}

			public void close() {
			}
		});
		enable(towny, "Towny", new HashMap<String, PluginCommand>());
		if (withVault) {
			enable(vault, "Vault", new HashMap<String, PluginCommand>());
		}
		Enumeration<URL> found = getClass().getClassLoader().getResources("plugin.yml");
		while (found.hasMoreElements()) {
			try (InputStream in = found.nextElement().openStream()) {
				descriptions.add(new Yaml().load(in));
			}
		}
		// Each plug-in named in a plugin.yml is enabled after Towny and Vault, in the order the
		// files are found; a Bukkit server instead orders plug-ins by their depend and softdepend
		// entries.
		for (Map<String, Object> description : descriptions) {
			load(description);
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
		pluginManager.disablePlugin(vault);
		pluginManager.disablePlugin(towny);
	}

	/**
	 * One console line; README.md lists them. # starts a comment.
	 */
	public void run(String line) {
		String text = line.replaceFirst("#.*", "").trim();
		if (text.isEmpty()) {
			return;
		}
		String[] words = text.split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(console, text.substring(1));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), text.substring(text.indexOf('/') + 1));
			} else {
				act(words);
			}
		} catch (Exception e) {
			print("error: " + e);
		}
	}

	private void act(String[] w) throws Exception {
		TownyUniverse.DataSource data = TownyUniverse.getDataSource();
		switch (w[0]) {
		case "join" -> {
			// No join event is called here, whereas a Bukkit server calls PlayerJoinEvent when a
			// player joins.
			players.put(w[1].toLowerCase(), new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0)));
			data.newResident(w[1]);
		}
		case "perm" -> player(w[1]).addPermission(w[2]);
		case "tp" -> {
			player(w[1]).setLocation(location(w, 2));
			pluginManager.callEvent(new PlayerMoveEvent(player(w[1])));
		}
		case "money" -> vault.setBalance(w[1], Double.parseDouble(w[2]));
		case "town" -> data.getTowns().add(new Town(w[1], data.newResident(w[2]), townBlock(w, 3)));
		case "resident" -> town(w[2]).addResident(data.newResident(w[1]));
		case "townblock" -> town(w[1]).getTownBlocks().add(townBlock(w, 2));
		case "nation" -> {
			Nation nation = new Nation(w[1], town(w[2]), Double.parseDouble(w[3]));
			data.getNations().add(nation);
			pluginManager.callEvent(new NewNationEvent(nation));
		}
		case "deletenation" -> {
			Nation nation = nation(w[1]);
			data.getNations().remove(nation);
			nation.delete();
			pluginManager.callEvent(new DeleteNationEvent(nation.getName()));
		}
		case "bank" -> print(w[1] + " bank: " + nation(w[1]).getHoldingBalance());
		case "place" -> report("place", new BlockPlaceEvent(new Block(player(w[1]).getLocation(), Integer.parseInt(w[2])), player(w[1])));
		case "break" -> report("break", new BlockBreakEvent(new Block(player(w[1]).getLocation(), 1), player(w[1])));
		case "hurt" -> report("hurt", new EntityDamageEvent(player(w[1])));
		case "ignite" -> report("ignite", new BlockIgniteEvent(new Block(location(w, 1), 51), BlockIgniteEvent.IgniteCause.SPREAD));
		case "reload" -> reload();
		default -> print("unknown line: " + String.join(" ", w));
		}
	}

	/**
	 * As a server's reload: the plug-ins of plugin.yml are disabled and new instances enabled.
	 */
	private void reload() {
		// Unlike a Bukkit reload, Towny and Vault stay enabled, and the plugin.yml files are not
		// read again, so the descriptions read at start are reused.
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
		plugins.clear();
		for (Map<String, Object> description : descriptions) {
			load(description);
		}
	}

	@SuppressWarnings("unchecked")
	private void load(Map<String, Object> description) {
		try {
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
			Map<String, PluginCommand> declared = new HashMap<String, PluginCommand>();
			for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
				declared.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().get("usage")), plugin));
			}
			commands.putAll(declared);
			plugins.add(plugin);
			enable(plugin, (String) description.get("name"), declared);
		} catch (ReflectiveOperationException e) {
			print("error: can't load " + description.get("name") + ": " + e);
		}
	}

	private void enable(JavaPlugin plugin, String name, Map<String, PluginCommand> declared) {
		plugin.init(this, name, new File(folder, "plugins/" + name), declared);
		pluginManager.enablePlugin(plugin);
	}

	/**
	 * Runs "label args" for the sender; when the executor returns false the sender gets the usage.
	 */
	private void command(CommandSender sender, String text) {
		String[] words = text.split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!command.getPlugin().isEnabled()) {
			sender.sendMessage(command.getPlugin().getName() + " is disabled.");
		} else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
				sender.sendMessage(usage);
			}
		}
	}

	private void report(String action, CancellableEvent event) {
		pluginManager.callEvent(event);
		print(action + (event.isCancelled() ? " cancelled" : " allowed"));
	}

	private Location location(String[] w, int from) {
		return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	private TownBlock townBlock(String[] w, int from) {
		return new TownBlock(new Coord(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1])));
	}

	private Player player(String name) {
		return Optional.ofNullable(players.get(name.toLowerCase())).orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
	}

	private Town town(String name) {
		return TownyUniverse.getDataSource().getTowns().stream().filter(town -> town.getName().equalsIgnoreCase(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("no town " + name));
	}

	private Nation nation(String name) {
		return TownyUniverse.getDataSource().getNations().stream().filter(nation -> nation.getName().equalsIgnoreCase(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("no nation " + name));
	}

	public void print(String message) {
		out.println(message);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
