// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
package org.bukkit.entity;

public interface Fireball extends Entity {
}
