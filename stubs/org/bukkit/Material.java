// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, LOG, SAND, GRAVEL, GLASS, TNT, TORCH, CHEST, WORKBENCH, FURNACE
}
