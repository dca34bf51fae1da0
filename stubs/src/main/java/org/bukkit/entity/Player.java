// Stand-in for the Bukkit API; see README.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Ignores the permission name; only op counts.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
