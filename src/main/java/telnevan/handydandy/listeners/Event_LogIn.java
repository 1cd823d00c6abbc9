/*
 * Refuses a login with the banned result and message when the player's name is listed under
 * Banned_Players in the config.
 */
package telnevan.handydandy.listeners;

import telnevan.handydandy.HandyDandy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Event_LogIn implements Listener {
	
		HandyDandy plugin;
		public Event_LogIn(HandyDandy plugin) {
			this.plugin = plugin;
		}
		
	@EventHandler
	public void LogIn(PlayerLoginEvent event) {
		// The list is read at every login, and the name must match an entry exactly.
		if (plugin.getConfig().getList("Banned_Players").contains(event.getPlayer().getName())) {
			event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server.");
		}
	}

}
