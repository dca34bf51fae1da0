/*
 * Cancels chat from players without the bypass permission while their cooldown entry is not ready,
 * and replies with the configured message after translating its & colour codes. Entries live in
 * one list, and the synchronized check is the only code that reads or changes it. A player's entry
 * is replaced each time they chat, and also on an early attempt when restartcooldown is true.
 * setVars must run before the first chat event, because the handler reads main.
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

    public static void setVars(){
        main = Main.getInstance();
    }

    List<Cooldown> cooldown = new ArrayList<>();


    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        // checkCooldown runs before the permission test, so bypass players still get their
        // cooldown entry started or replaced.
        if (checkCooldown(e.getPlayer()) == false && e.getPlayer().hasPermission("chatslowmode.bypass") == false){
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("message")));
        }
    }

    // Returns true if the player may chat now; starts a new cooldown when they do
    // (or, with "restartcooldown" enabled, also when they try too early).
    private synchronized boolean checkCooldown(Player p) {
        for (int i = 0; i < cooldown.size(); i++) {
            Cooldown cd = cooldown.get(i);
            if (cd.player.equals(p)) {
                if (cd.chatReady == false) {
                    if (main.getConfig().getBoolean("restartcooldown") == true) {
                        cooldown.remove(i);
                        createCooldown(p);
                    }
                    return false;
                }

                if (cd.chatReady == true) {
                    cooldown.remove(i);
                    createCooldown(p);
                    return true;
                }
            }
        }
        createCooldown(p);
        return true;
    }

    private void createCooldown(Player p) {
        cooldown.add(new Cooldown());
        cooldown.get(cooldown.size() - 1).startCooldown(p);
    }
}
