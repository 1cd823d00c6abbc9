/*
 * A Bukkit plugin class that wires four event listeners, seeds its configuration and handles the
 * plugin's chat commands. onEnable hands each listener this plugin instance, creates a HandyDandy
 * directory, then writes default logging, chat, explosion, mute and ban settings and saves them.
 * onCommand reads and updates that same configuration: ban, unban, mute and unmute edit the
 * Banned_Players and Muted_Players lists or the Mute_All flag, and each change is saved right
 * away. Players with handydandy.admin get every command, including kick, time and weather; other
 * players can use only message and globalchat.
 */
package telnevan.handydandy;

import telnevan.handydandy.listeners.Event_Blocks;
import telnevan.handydandy.listeners.Event_Chat;
import telnevan.handydandy.listeners.Event_Explosion;
import telnevan.handydandy.listeners.Event_LogIn;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HandyDandy extends JavaPlugin {
	/**
	 * Listeners are registered before the defaults are written, so they hold this plugin and can
	 * reach its configuration through it.
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new Event_Chat(this),
				this);
		getServer().getPluginManager().registerEvents(new Event_LogIn(this),
				this);
		getServer().getPluginManager().registerEvents(
				new Event_Explosion(this), this);
		getServer().getPluginManager().registerEvents(new Event_Blocks(this),
				this);
		// The path is relative, so the directory is made in the server's working directory rather
		// than the plugin's data folder; mkdir creates only this one level.
		File directory = new File("HandyDandy");
		if (!directory.exists()) {
			directory.mkdir();
		}
		FileConfiguration config = getConfig();
		// addDefault only records fallbacks; values already present in the loaded config are kept.
		config.addDefault("Logs.Chat", true);
		config.addDefault("Logs.Place", true);
		config.addDefault("Logs.Break", true);
		config.addDefault("Chat.Enabled", false);
		config.addDefault("Chat.Name_Color", "blue");
		config.addDefault("Chat.Range.Normal", 10);
		config.addDefault("Chat.Range.Shout", 20);
		config.addDefault("Chat.Range.Whisper", 3);
		config.addDefault("Chat.Symbols.Shout", "!");
		config.addDefault("Chat.Symbols.Whisper", "~");
		config.addDefault("Protection.Explosion.TNT", true);
		config.addDefault("Protection.Explosion.Creeper", true);
		config.addDefault("Protection.Explosion.FireBall", true);
		// The mute and ban arrays are instance fields, initialised before onEnable runs, so each
		// default list starts with one placeholder sentence as its only entry.
		config.addDefault("Muted_Players", Arrays.asList(mute));
		config.addDefault("Mute_All", false);
		config.addDefault("Banned_Players", Arrays.asList(ban));
		// copyDefaults(true) copies the defaults into the live config so that saveConfig writes
		// them to disk, which fills in a fresh or partial config file.
		config.options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * Placeholder text used only as the first entry of the default Muted_Players list.
	 */
	String[] mute = { "Players will be added here when they are muted" };
	String[] ban = { "Banned players will be added here" };

	public void onDisable() {

	}

	/**
	 * Returns true once an admin command, message or globalchat is matched, even when its
	 * arguments are wrong; false is returned for console senders and for any other command name,
	 * which Bukkit takes as a failed command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Every branch uses the sender as a Player (world, display name), so other senders are
		// turned away here.
		if (sender instanceof Player) {
			Player plr = (Player) sender;
			if (sender.hasPermission("handydandy.admin")) {
				// Ban players
				if (cmd.getName().equalsIgnoreCase("ban")) {
					// Ban needs exactly one argument; any other count does nothing but still
					// returns true.
					if(args.length == 1){
					// Offline players match by account name only, case-insensitively; each match
					// appends the name to Banned_Players, saves, and broadcasts.
					for (OfflinePlayer players : getServer()
							.getOfflinePlayers()) {
						if (args[0].equalsIgnoreCase(players.getName())) {
							List<Object> list = getConfig().getList(
									"Banned_Players");
							list.add(players.getName());
							saveConfig();
							getServer()
									.broadcastMessage(
											ChatColor.GRAY + players.getName()
													+ " Has been banned.");
						}
					}
					// Online players also match by display name, but the stored entry is always
					// the account name.
					for (Player players : getServer().getOnlinePlayers()) {
						if (args[0].equalsIgnoreCase(players.getName())
								|| args[0].equalsIgnoreCase(players
										.getDisplayName())) {
							List<Object> list = getConfig().getList(
									"Banned_Players");
							list.add(players.getName());
							saveConfig();
							getServer()
									.broadcastMessage(
											ChatColor.GRAY + players.getName()
													+ " Has been banned.");
						}
					} 
					}
					return true;
					// Unban Players
				} else if (cmd.getName().equalsIgnoreCase("unban")) {
					// Unban matches offline players by account name only; the online loop used by
					// ban is not repeated here.
					if(args.length == 1){
					for (OfflinePlayer players : getServer()
							.getOfflinePlayers()) {
						if (args[0].equalsIgnoreCase(players.getName())) {
							List<Object> list = getConfig().getList(
									"Banned_Players");
							// Every copy is removed, as ban may have added the name more than once.
							list.removeAll(Arrays.asList(players.getName()));
							saveConfig();
							getServer().broadcastMessage(
									ChatColor.GRAY + players.getName()
											+ " Has been unbanned.");
						}
					} 
					}
					return true;

					// Mute Players
				} else if (cmd.getName().equalsIgnoreCase("mute")) {
					// The word "all" is reserved: it toggles the global mute flag instead of
					// naming a player.
					if(args.length == 1){
						if (!args[0].equalsIgnoreCase("all")) {
							for (OfflinePlayer players : getServer()
									.getOfflinePlayers()) {
								if (args[0].equalsIgnoreCase(players.getName())) {
									List<Object> list = getConfig().getList(
											"Muted_Players");
									list.add(players.getName());
									saveConfig();
									getServer().broadcastMessage(
											ChatColor.GRAY + players.getName()
													+ " Has been muted.");
								}
							}
							for (Player players : getServer().getOnlinePlayers()) {
								if (args[0].equalsIgnoreCase(players.getName())
										|| args[0].equalsIgnoreCase(players
												.getDisplayName())) {
									List<Object> list = getConfig().getList(
											"Muted_Players");
									list.add(players.getName());
									saveConfig();
									getServer().broadcastMessage(
											ChatColor.GRAY + players.getName()
													+ " Has been muted.");
								}
							}
						} else if (args[0].equalsIgnoreCase("all")
								&& !getConfig().getBoolean("Mute_All")) {
							// This runs only when Mute_All is currently false, so repeating "mute
							// all" neither saves nor broadcasts again.
							getConfig().set("Mute_All", true);
							saveConfig();
							getServer().broadcastMessage(
									ChatColor.LIGHT_PURPLE
											+ "Chat has been disabled.");
						}
					} return true;

					// unmute players
				} else if (cmd.getName().equalsIgnoreCase("unmute")) {
					// Mirrors mute: a name removes every copy from Muted_Players, while "all"
					// clears Mute_All only when it is set.
					if(args.length == 1){
					if (!args[0].equalsIgnoreCase("all")) {
						for (OfflinePlayer players : getServer()
								.getOfflinePlayers()) {
							if (args[0].equalsIgnoreCase(players.getName())) {
								List<Object> list = getConfig().getList(
										"Muted_Players");
								list.removeAll(Arrays.asList(players.getName()));
								saveConfig();
								getServer().broadcastMessage(
										ChatColor.GRAY + players.getName()
												+ " Has been unmuted.");
							}
						}
						for (Player players : getServer().getOnlinePlayers()) {
							if (args[0].equalsIgnoreCase(players.getName())
									|| args[0].equalsIgnoreCase(players
											.getDisplayName())) {
								List<Object> list = getConfig().getList(
										"Muted_Players");
								list.removeAll(Arrays.asList(players.getName()));
								saveConfig();
								getServer().broadcastMessage(
										ChatColor.GRAY + players.getName()
												+ " Has been unmuted.");
							}
						}
					} else if (args[0].equalsIgnoreCase("all")
							&& getConfig().getBoolean("Mute_All")) {
						getConfig().set("Mute_All", false);
						saveConfig();
						getServer().broadcastMessage(
								ChatColor.LIGHT_PURPLE
										+ "Chat has been enabled.");

					}
					} return true;

					// Kick players
				} else if (cmd.getName().equalsIgnoreCase("kick")) {
					// Kick matches online players by account name only, not display name.
					if(args.length == 1){
					if (!args[0].equalsIgnoreCase("all")) {
						for (Player players : getServer().getOnlinePlayers()) {
							if (args[0].equalsIgnoreCase(players.getName())) {
								players.kickPlayer("You have been kicked from the server.");
								getServer().broadcastMessage(
										ChatColor.GRAY + players.getName()
												+ " Has been kicked.");
							}
						}
					} else if (args[0].equalsIgnoreCase("all")) {
						// Kicking everyone includes the sender and sends no broadcast.
						for (Player players : getServer().getOnlinePlayers()) {
							players.kickPlayer("Everyone has been kicked from the server");
						}
					}
					} return true;

					// Set Time
				} else if (cmd.getName().equalsIgnoreCase("time")) {
					// Time is set only in the sender's world; words other than day, midday or
					// night change nothing.
					if(args.length == 1){
						if (args[0].equalsIgnoreCase("day")) {
							plr.getWorld().setTime(0);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY + "Time set to day");
						} else if (args[0].equalsIgnoreCase("midday")) {
							plr.getWorld().setTime(5000);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY + "Time set to midday");
						} else if (args[0].equalsIgnoreCase("night")) {
							plr.getWorld().setTime(15000);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY + "Time set to night");
						}
					} return true;

					// Set Weather
				} else if (cmd.getName().equalsIgnoreCase("weather")) {
					// Rain and snow share one branch; setStorm(true) without thunder gives either,
					// and storm adds thunder on top.
					if(args.length == 1){
						if (args[0].equalsIgnoreCase("sun")) {
							plr.getWorld().setThundering(false);
							plr.getWorld().setStorm(false);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY + "Weather set to sunny");
						} else if (args[0].equalsIgnoreCase("rain")
								|| args[0].equalsIgnoreCase("snow")) {
							plr.getWorld().setThundering(false);
							plr.getWorld().setStorm(true);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY
											+ "Weather set to rainy and snowy");
						} else if (args[0].equalsIgnoreCase("storm")) {
							plr.getWorld().setThundering(true);
							plr.getWorld().setStorm(true);
							plr.getServer().broadcastMessage(
									ChatColor.GRAY + "Weather set to stormy");
						}
					} return true;

					// Private Messaging
				} else if (cmd.getName().equalsIgnoreCase("message")) {
					// Needs a target and at least one word of text; fewer than two arguments do
					// nothing.
					if(args.length >= 2){
					String checkname = args[0];
					String msg = "";
					String name = "";
					// Joins the words after the target with a trailing space, e.g. "Bob hi there"
					// gives checkname "Bob" and msg "hi there ".
					for (int i = 1; i <= args.length - 1; i++) {
						msg += args[i] + " ";
					}
					// A target matches by display name or account name, so one name can reach more
					// than one player.
					for (Player player : getServer().getOnlinePlayers()) {
						if (player.getDisplayName().equalsIgnoreCase(checkname)
								|| player.getName().equalsIgnoreCase(checkname)) {
							// Records the name as the sender typed it, used below both as a found
							// flag and in the echo.
							name = checkname;
							// ChatColor.valueOf expects an enum constant name, so "blue" becomes
							// BLUE; a value that is not a ChatColor name throws
							// IllegalArgumentException.
							player.sendMessage(ChatColor.GREEN
									+ "[PRIVATE] "
									+ ChatColor.valueOf(getConfig()
											.getString("Chat.Name_Color")
											.toUpperCase())
											+ "["
											+ plr.getDisplayName()
											+ " to you] "
											+ ChatColor.WHITE + msg);
						}
					}

					// name stays empty only when no online player matched, so the sender is told
					// the target was not found.
					if (!name.equalsIgnoreCase("")) {
						plr.sendMessage(ChatColor.GREEN
								+ "[PRIVATE] "
								+ ChatColor.valueOf(getConfig()
										.getString("Chat.Name_Color")
										.toUpperCase()) + "[you to " + name
										+ "] " + ChatColor.WHITE + msg);
					} else {
						plr.sendMessage(ChatColor.RED + "Can not find "
								+ checkname);
					}
					} return true;

				} else if (cmd.getName().equalsIgnoreCase("globalchat")) {
					// For admins, global chat is sent only while Chat.Enabled is true; otherwise
					// the command silently does nothing.
					if (getConfig().getBoolean("Chat.Enabled")) {
						if(args.length >= 1){
						String msg = "";
						String name = plr.getDisplayName();
						// Unlike message, every argument belongs to the text, starting at index
						// zero.
						for (int i = 0; i <= args.length - 1; i++) {
							msg += args[i] + " ";
						}
						for (Player player : getServer().getOnlinePlayers()) {
							player.sendMessage(ChatColor.GREEN
									+ "[GLOBAL] "
									+ ChatColor.valueOf(getConfig().getString(
											"Chat.Name_Color").toUpperCase())
											+ "[" + name + "] "
											+ ChatColor.WHITE + msg);
						}
						}
					}
					return true;
				}
			} else if (!plr.hasPermission("handydandy.admin")) {
				// Same private message flow as the admin branch: a target plus text, delivered to
				// every matching online player.
				if (cmd.getName().equalsIgnoreCase("message")) {
					if(args.length >= 2){
					String checkname = args[0];
					String msg = "";
					String name = "";
					for (int i = 1; i <= args.length - 1; i++) {
						msg += args[i] + " ";
					}
					for (Player player : getServer().getOnlinePlayers()) {
						if (player.getDisplayName().equalsIgnoreCase(checkname)
								|| player.getName().equalsIgnoreCase(checkname)) {
							name = checkname;
							player.sendMessage(ChatColor.GREEN
									+ "[PRIVATE] "
									+ ChatColor.valueOf(getConfig()
											.getString("Chat.Name_Color")
											.toUpperCase())
											+ "["
											+ plr.getDisplayName()
											+ " to you] "
											+ ChatColor.WHITE + msg);
						}
					}

					if (!name.equalsIgnoreCase("")) {
						plr.sendMessage(ChatColor.GREEN
								+ "[PRIVATE] "
								+ ChatColor.valueOf(getConfig()
										.getString("Chat.Name_Color")
										.toUpperCase()) + "[you to " + name
										+ "] " + ChatColor.WHITE + msg);
					} else {
						plr.sendMessage(ChatColor.RED + "Can not find "
								+ checkname);
					}
					} return true;

				} else if (cmd.getName().equalsIgnoreCase("globalchat")) {
						// This branch does not check Chat.Enabled before sending to every online
						// player.
						if(args.length >= 1){
							String msg = "";
							String name = plr.getDisplayName();
							for (int i = 0; i <= args.length - 1; i++) {
								msg += args[i] + " ";
							}
							for (Player player : getServer().getOnlinePlayers()) {
								player.sendMessage(ChatColor.GREEN
										+ "[GLOBAL] "
										+ ChatColor.valueOf(getConfig().getString(
												"Chat.Name_Color").toUpperCase())
												+ "[" + name + "] "
												+ ChatColor.WHITE + msg);
							}
						}return true;
					
				}
			}
		} else {
			// Console and command-block senders get this notice and then fall through to return
			// false.
			sender.sendMessage("This is for player use only.");
		}
		// Reached by non-player senders and by commands not matched in either permission branch.
		return false;
	}
}
