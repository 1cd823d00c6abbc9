/*
 * Stops explosions caused by primed TNT, fireballs or creepers when the Protection.Explosion flag
 * for that source is true in the config. Explosions from any other entity are never cancelled.
 */
package telnevan.handydandy.listeners;

import telnevan.handydandy.HandyDandy;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class Event_Explosion implements Listener {
	
	HandyDandy plugin;
	public Event_Explosion(HandyDandy plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onExplosion(EntityExplodeEvent event) {
		Entity entity = event.getEntity();
		// The outer test limits handling to the three guarded types, and the inner chain picks
		// which flag applies.
		if (entity instanceof TNTPrimed || entity instanceof Fireball || entity instanceof Creeper) {
			if (entity instanceof TNTPrimed) {
				if (plugin.getConfig().getBoolean("Protection.Explosion.TNT")) {
					event.setCancelled(true);
				}
			} else if (entity instanceof Fireball) {
				if (plugin.getConfig().getBoolean("Protection.Explosion.FireBall")) {
					event.setCancelled(true);
				}
			} else if (entity instanceof Creeper) {
				if (plugin.getConfig().getBoolean("Protection.Explosion.Creeper")) {
					event.setCancelled(true);
				}
			}
		}
	}

}
