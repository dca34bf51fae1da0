/*
 * Schedules a one-shot server task that sets chatReady after the config's cooldown times 20 ticks,
 * so 3 gives 60; chatReady is false until then.
 */
package com.jalleno.chatslowmode;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Cooldown {
	
	Player player;
	boolean chatReady;
	
	// Record the player; they may chat again once the configured seconds have passed
	public void startCooldown(Player p) {
		player = p;
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable()
		{
			public void run()
			{
				chatReady = true;
			}
		}, Main.getPlugin().getConfig().getInt("cooldown") * 20L);
	}
}
