// Stand-in for the Bukkit API; see README.
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String permission);

	void sendMessage(String message);
}
