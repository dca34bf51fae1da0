/*
 * Decides for each chat message whether its sender is still in slow mode, cancelling the message
 * and sending the configured text if so. A static list holds the Cooldown entries. checkCooldown,
 * which locks on the class, swaps a ready entry for a new one, and MemoryClean removes ready
 * entries under the same lock. setVars must run after Main stores its instance, or main stays
 * null.
 */
package com.jalleno.chatslowmode;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	public static Main main;
	public static void setVars() {
		main = Main.getInstance();
	}
	
	public static List<Cooldown> cooldown = new ArrayList<>();
	
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // checkCooldown runs first, so players with the bypass permission still get a fresh entry
        // each time they chat.
        if (!checkCooldown(e.getPlayer()) && !e.getPlayer().hasPermission("chatslowmode.bypass")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("message")));
        }
    }
    
    // Check whether the player may chat, starting a new cooldown when needed
    private static synchronized boolean checkCooldown(Player p) {
        for (int i = 0; i < cooldown.size(); i++) {
            Cooldown cd = cooldown.get(i);
            if (cd.player.equals(p)) {
                if (!cd.chatReady) {
                	// With restartcooldown on, a blocked message also replaces the waiting entry
                	// with a new one.
                	if (main.getConfig().getBoolean("restartcooldown")) {
                		cooldown.remove(i);
                		createCooldown(p);
                	}
                    return false;
                } else if (cd.chatReady) {
                    cooldown.remove(i);
                    createCooldown(p);
                    return true;
                }
            }
        }
        createCooldown(p);
        return true;
    }
    
    // Create the player's chat cooldown
    private static void createCooldown(Player p) {
        cooldown.add(new Cooldown());
        cooldown.get(cooldown.size() - 1).startCooldown(p);
    }
}
