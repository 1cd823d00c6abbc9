// Stands in for the Bukkit server (not part of the plug-in): it loads the plug-in named by plugin.yml
// as a server does, then takes typed lines (see README.md) and prints one line for each effect.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	/** Every player that has tried to join since the start, online or not. */
	private final Map<String, KnownPlayer> known = new LinkedHashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;

	private class KnownPlayer implements Player {
		private final String name;
		private List<String> permissions;
		private Location location = new Location(world("world"), 0, 0, 0);

		KnownPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void kickPlayer(String message) {
			online.remove(this);
			out.println(name + " was kicked: " + message);
		}

		public World getWorld() {
			return location.getWorld();
		}

		public Server getServer() {
			return Server.this;
		}

		public Location getLocation() {
			return location;
		}
	}

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads and enables the plug-in, takes lines until their end or "stop", then disables it. */
	@SuppressWarnings("unchecked")
	public void run(BufferedReader in) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				handle(line.trim());
			} catch (RuntimeException e) {
				out.println("error: " + e + (e.getCause() != null ? ": " + e.getCause() : ""));
			}
		}
		plugin.onDisable();
	}

	private void handle(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			join(words[1], Arrays.asList(words).subList(2, words.length));
			break;
		case "quit":
			if (online.remove(player(words[1]))) {
				out.println(words[1] + " left");
			}
			break;
		case "move":
			player(words[1]).location = new Location(world(words.length > 5 ? words[5] : "world"),
					Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			break;
		case "explode":
			Entity entity = switch (words[1]) {
			case "tnt" -> new TNTPrimed() {};
			case "creeper" -> new Creeper() {};
			case "fireball" -> new Fireball() {};
			default -> new Entity() {};
			};
			Event explosion = call(new EntityExplodeEvent(entity));
			out.println(words[1] + (explosion.isCancelled() ? " explosion cancelled" : " exploded"));
			break;
		case "place":
		case "break":
			Block block = new Block(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]),
					Integer.parseInt(words[4]), Integer.parseInt(words[5]));
			call(words[0].equals("place") ? new BlockPlaceEvent(player(words[1]), block)
					: new BlockBreakEvent(player(words[1]), block));
			out.println(words[1] + " " + words[0] + "s " + block.getType());
			break;
		default:
			int colon = line.indexOf(':');
			if (colon < 0) {
				out.println("Unknown line: " + line);
				break;
			}
			String name = line.substring(0, colon);
			String text = line.substring(colon + 1).trim();
			if (name.equals("console")) {
				command(console, text.replaceFirst("^/", ""));
			} else if (!online.contains(player(name))) {
				out.println(name + " is not online");
			} else if (text.startsWith("/")) {
				command(player(name), text.substring(1));
			} else {
				chat(player(name), text);
			}
		}
	}

	private KnownPlayer player(String name) {
		return known.get(name);
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, n -> new World(out, n));
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private void join(String name, List<String> permissions) {
		KnownPlayer player = known.computeIfAbsent(name, KnownPlayer::new);
		player.permissions = permissions;
		if (online.contains(player)) {
			return;
		}
		PlayerLoginEvent login = call(new PlayerLoginEvent(player));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			out.println(name + " was refused: " + login.getKickMessage());
		} else {
			online.add(player);
			out.println(name + " joined");
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split("\\s+");
		String name = words[0].toLowerCase();
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage text is sent as written in plugin.yml; Bukkit replaces <command> in it
			// with the label used.
			sender.sendMessage(String.valueOf(commands.get(name).get("usage")));
		}
	}

	private void chat(Player player, String message) {
		PlayerChatEvent chat = call(new PlayerChatEvent(player, message, new LinkedHashSet<>(online)));
		if (!chat.isCancelled()) {
			for (Player recipient : chat.getRecipients()) {
				recipient.sendMessage(String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return known.values().toArray(new OfflinePlayer[0]);
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	/**
	 * Returns nothing here; Bukkit's broadcastMessage returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : online) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}
}
