/*
 * Handles each player chat message. It first appends a timestamped copy to
 * plugins/HandyDandy/chat.txt when logging is on. Unless chat is muted for everyone or for the
 * sender, it then rewrites the message format and drops recipients who are too far away. A message
 * that starts with the configured shout or whisper symbol loses that symbol, gets a tag and uses
 * that mode's range; any other message uses the normal range. Every setting is read from the
 * plugin config on each event.
 */
package telnevan.handydandy.listeners;

import telnevan.handydandy.HandyDandy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class Event_Chat implements Listener {
	
	/**
	 * Supplies the config and server for every check, and is set once by the constructor.
	 */
	HandyDandy plugin;
	public Event_Chat(HandyDandy plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent event) {
		String message = event.getMessage();
		String name = event.getPlayer().getDisplayName();
		// Logging runs before the mute checks, so messages from muted players are still written to
		// the file even though they are cancelled.
		if (plugin.getConfig().getBoolean("Logs.Chat")) {
			try {
				Calendar Current = Calendar.getInstance();
				// Calendar.MONTH is zero-based
				int month = Current.get(Calendar.MONTH) + 1;
				int day = Current.get(Calendar.DAY_OF_MONTH);
				int hour = Current.get(Calendar.HOUR_OF_DAY);
				int minute = Current.get(Calendar.MINUTE);
				int second = Current.get(Calendar.SECOND);
				File file = new File("plugins" + File.separator + "HandyDandy" + File.separator + "chat.txt");
				if (!file.exists()) {
					FileOutputStream fos = new FileOutputStream(file);
					fos.flush();
					fos.close();
				}
				// Append mode keeps earlier lines, and each message adds one line without zero
				// padding, such as "[3/7 - 14:5:9] <Steve> hello".
				BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
				bw.write("[" + month + "/" + day + " - " + hour + ":" + minute + ":" + second + "] <" + name + "> " + message);
				bw.newLine();
				bw.flush();
				bw.close();
			} catch (IOException ioe) {
				System.out.println("error with chat.txt");
			}
		}
		if (!plugin.getConfig().getBoolean("Mute_All")) {
			// Mutes are matched against the account name from getName, not the display name used
			// in the format.
			if (!plugin.getConfig().getList("Muted_Players").contains(event.getPlayer().getName())) {
				// With Chat.Enabled false, the event is left untouched, so the default format and
				// all recipients remain.
				if (plugin.getConfig().getBoolean("Chat.Enabled")) {
					// Shout is tested before whisper, so if one symbol is a prefix of the other,
					// the shout branch wins.
					if (message.startsWith(plugin.getConfig().getString("Chat.Symbols.Shout"))) {
						String newmessage = message.replaceFirst(plugin.getConfig().getString("Chat.Symbols.Shout"), "");
						// Percent signs are doubled because the format is used as a String.format
						// pattern, which keeps them literal. Name_Color must name a ChatColor
						// constant, or valueOf throws.
						event.setFormat(ChatColor.GREEN + "[SHOUT] " + 
						ChatColor.valueOf(plugin.getConfig().getString("Chat.Name_Color").toUpperCase()) + "[" + name.replace("%", "%%") + "] " + ChatColor.WHITE + newmessage.replace("%", "%%"));
						// The sender always stays a recipient. Another player is removed when in a
						// different world or farther than the range, for example 60 blocks with a
						// range of 50. The world test comes first, so distance is measured only
						// within one world.
						for (Player players : plugin.getServer().getOnlinePlayers()) {
							if (!players.getName().equals(event.getPlayer().getName())) {
								if(!players.getWorld().equals(event.getPlayer().getWorld()) || event.getPlayer().getLocation().distance(players.getLocation()) > plugin.getConfig().getInt("Chat.Range.Shout")) {
									event.getRecipients().remove(players);
								}
							}
						}
					} else if (message.startsWith(plugin.getConfig().getString("Chat.Symbols.Whisper"))) {
						String newmessage = message.replaceFirst(plugin.getConfig().getString("Chat.Symbols.Whisper"), "");
						event.setFormat(ChatColor.GREEN + "[WHISPER] " + 
						ChatColor.valueOf(plugin.getConfig().getString("Chat.Name_Color").toUpperCase()) + "[" + name.replace("%", "%%") + "] " + ChatColor.WHITE + newmessage.replace("%", "%%"));
						for (Player players : plugin.getServer().getOnlinePlayers()) {
							if (!players.getName().equals(event.getPlayer().getName())) {
								if(!players.getWorld().equals(event.getPlayer().getWorld()) || event.getPlayer().getLocation().distance(players.getLocation()) > plugin.getConfig().getInt("Chat.Range.Whisper")) {
									event.getRecipients().remove(players);
								}
							}
						}
					} else {
						// Normal messages keep their full text and carry no tag.
						event.setFormat(ChatColor.valueOf(plugin.getConfig().getString("Chat.Name_Color").toUpperCase()) + "[" + name.replace("%", "%%") + "] " + ChatColor.WHITE + message.replace("%", "%%"));
						for (Player players : plugin.getServer().getOnlinePlayers()) {
							if (!players.getName().equals(event.getPlayer().getName())) {
								if(!players.getWorld().equals(event.getPlayer().getWorld()) || event.getPlayer().getLocation().distance(players.getLocation()) > plugin.getConfig().getInt("Chat.Range.Normal")) {
									event.getRecipients().remove(players);
								}
							}
						}
					}
				}
			} else {
				// Cancelling hides the message from everyone, and only the sender is told why.
				event.setCancelled(true);
				event.getPlayer().sendMessage(ChatColor.RED + "You are muted.");
			}
		} else {
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "Chat is dissabled.");
		}
	}
}
