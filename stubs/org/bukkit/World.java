// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
// A world of the stand-in server: it prints each change of time or weather after its name.
package org.bukkit;

import java.io.PrintStream;

public class World {
	private final PrintStream out;
	private final String name;

	public World(PrintStream out, String name) {
		this.out = out;
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/**
	 * Only prints; Bukkit changes the world's clock.
	 */
	public void setTime(long time) {
		out.println(name + " time " + time);
	}

	public void setStorm(boolean storm) {
		out.println(name + " storm " + storm);
	}

	public void setThundering(boolean thundering) {
		out.println(name + " thundering " + thundering);
	}
}
