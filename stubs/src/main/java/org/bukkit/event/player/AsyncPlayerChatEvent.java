// Stand-in for the Bukkit API; see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, holds no message or recipients.
 */
public class AsyncPlayerChatEvent {
	private final Player player;
	private boolean cancelled;

	public AsyncPlayerChatEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
