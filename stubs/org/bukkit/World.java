// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
// The one world of the stand-in server: it prints each change of time or weather.
package org.bukkit;

import java.io.PrintStream;

public class World {
	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	public void setTime(long time) {
		out.println("world time " + time);
	}

	public void setStorm(boolean storm) {
		out.println("world storm " + storm);
	}

	public void setThundering(boolean thundering) {
		out.println("world thundering " + thundering);
	}
}
