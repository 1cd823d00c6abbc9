// Stands in for the Bukkit server API (not part of the plug-in): written from HandyDandy's calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
