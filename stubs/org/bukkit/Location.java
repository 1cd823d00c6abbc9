// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	/** Throws when the two places are in different worlds, as no distance joins them. */
	public double distance(Location other) {
		if (world != other.world) {
			throw new IllegalArgumentException("cannot measure between worlds " + world + " and " + other.world);
		}
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}
}
