// Stand-in for a Bukkit server (stubs/): it loads plug-ins and runs console lines; no network, ticks or game.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	public final Set<String> permissions = new LinkedHashSet<>();
	final PrintStream out;
	final StandInWorld world = new StandInWorld();
	private final Logger log;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<JavaPlugin, File> plugins = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private int ports = 50000;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("Console: " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	public StandInServer(PrintStream out) {
		this.out = out;
		this.log = logger("Server");
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		for (String arg : args) {
			server.load(new File(arg));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.stop();
	}

	private Logger logger(String name) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	/** Loads the plug-in in a jar or classes folder as plugin.yml describes it, and enables it. */
	public void load(File source) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			String name = (String) description.get("name");
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
			plugin.init(new File("plugins", name), logger(name), loader.findResource("config.yml"));
			plugins.put(plugin, source);
			Object declared = description.get("commands");
			if (declared instanceof Map) {
				for (Object command : ((Map<?, ?>) declared).keySet()) {
					commands.put(command.toString().toLowerCase(), plugin);
				}
			}
			plugin.onEnable();
		} catch (Exception e) {
			log.severe("Could not load " + source + ": " + e);
		}
	}

	/** Runs one console line (see the README). */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				StandInPlayer player = new StandInPlayer(this, words[1], words.length > 2 && words[2].equals("op"), ++ports);
				players.put(player.getName(), player);
				callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("kick")) {
				StandInPlayer player = online(words[1]);
				callEvent(new PlayerKickEvent(player, rest(words, 2)));
				leave(player);
			} else if (words[0].equals("console")) {
				command(console, words);
			} else if (words[0].equals("explode")) {
				explode(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			} else {
				player(online(words[0]), words);
			}
		} catch (RuntimeException e) {
			out.println("Cannot run '" + line.trim() + "': " + e);
		}
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[1].substring(1);
		JavaPlugin plugin = commands.get(label.toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// The result of onCommand is ignored, where Bukkit shows the command's usage message
			// when it returns false.
			plugin.onCommand(sender, new Command(label.toLowerCase()) {
			}, label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void player(StandInPlayer player, String[] words) {
		String verb = words[1];
		if (verb.startsWith("/")) {
			command(player, words);
		} else if (verb.equals("chat")) {
			callEvent(new PlayerChatEvent(player, rest(words, 2)));
		} else if (verb.equals("interact")) {
			callEvent(new PlayerInteractEvent(player, Material.valueOf(words[2].toUpperCase())));
		} else if (verb.equals("place")) {
			Material material = Material.valueOf(words[2].toUpperCase());
			Block block = block(words, 3);
			block.setType(material);
			callEvent(new BlockPlaceEvent(block, player));
		} else if (verb.equals("break")) {
			Block block = block(words, 2);
			callEvent(new BlockBreakEvent(block, player));
			block.setType(Material.AIR);
		} else if (verb.equals("teleport")) {
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			callEvent(new PlayerTeleportEvent(player, to));
			player.location = to;
		} else if (verb.equals("kill")) {
			StandInPlayer victim = online(words[2]);
			victim.killer = player;
			victim.setHealth(0);
			victim.killer = null;
		} else if (verb.equals("status")) {
			out.println(player.status());
		} else if (verb.equals("quit")) {
			leave(player);
		} else {
			throw new IllegalArgumentException("unknown word " + verb);
		}
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static String rest(String[] words, int from) {
		return String.join(" ", Arrays.copyOfRange(words, from, words.length));
	}

	private Block block(String[] words, int from) {
		return world.blockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private void leave(StandInPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	private void explode(int x, int y, int z) {
		List<Block> blocks = new ArrayList<>();
		for (StandInWorld.StandInBlock block : world.blocks.values()) {
			int dx = block.x - x, dy = block.y - y, dz = block.z - z;
			if (block.getType() != Material.AIR && dx * dx + dy * dy + dz * dz <= 4) {
				blocks.add(block);
			}
		}
		callEvent(new EntityExplodeEvent(blocks));
		for (Block block : blocks) {
			if (block.getType() != Material.AIR) {
				out.println("dropped " + block.getType() + " at " + block.getLocation());
			}
			block.setType(Material.AIR);
		}
		for (Object falling : world.falling) {
			out.println(falling);
		}
		world.falling.clear();
	}

	/** Disables every plug-in and drops its commands, listeners and nodes. */
	public void stop() {
		for (JavaPlugin plugin : plugins.keySet()) {
			plugin.onDisable();
		}
		commands.clear();
		listeners.clear();
		permissions.clear();
	}

	@Override
	public void reload() {
		List<File> sources = new ArrayList<>(plugins.values());
		stop();
		plugins.clear();
		for (File source : sources) {
			load(source);
		}
	}

	@Override
	public void savePlayers() {
		log.info("Saving players (the stand-in keeps no player files)");
	}

	@Override
	public void reloadWhitelist() {
		log.info("Reloading the whitelist (the stand-in has none)");
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		// Exact, case-sensitive name only; Bukkit also matches a name prefix, ignoring case.
		return players.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public void addPermission(Permission permission) {
		// A name added twice is kept once without error; Bukkit throws for a duplicate.
		permissions.add(permission.getName());
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Ignores the plug-in and event priority; handlers run in registration order, unlike
		// Bukkit.
		listeners.add(listener);
	}

	/** Calls each @EventHandler method of the registered listeners whose one parameter takes the event. */
	@Override
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			// Only public methods are scanned, so a non-public handler is skipped, which Bukkit
			// would still call.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException | IllegalAccessException e) {
						log.severe("Could not pass " + event.getClass().getSimpleName() + " to " + listener + ": "
								+ (e.getCause() == null ? e : e.getCause()));
					}
				}
			}
		}
	}
}
