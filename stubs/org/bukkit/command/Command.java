// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
