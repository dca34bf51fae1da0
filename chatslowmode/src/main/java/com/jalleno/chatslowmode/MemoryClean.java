/*
 * Removes Cooldown entries whose chatReady flag is set from ChatListener's shared list, either on
 * a timer or on demand.
 */
package com.jalleno.chatslowmode;

import org.bukkit.Bukkit;

public class MemoryClean {
	
	private static Main main;
	
	public static void setVars() {
		main = Main.getInstance();
	}
	
    /**
     * Only schedules if memoryclean.enabled is true. The first run comes after 60 ticks, then
     * every memoryclean.interval ticks on the main thread.
     */
    public void startLoop() {
    	if (main.getConfig().getBoolean("memoryclean.enabled")) {
    	    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable()
    	    {
    	        public void run()
    	        {
    	        	cleanMemory();
    	        }
    	    }, 60L, main.getConfig().getInt("memoryclean.interval"));
    	}
    }
    
    // Remove cooldowns that have already expired
    public void cleanMemory() {
        // Locks out ChatListener.checkCooldown, which changes the list on chat threads
        synchronized (ChatListener.class) {
            for (int i = 0; i < ChatListener.cooldown.size(); i++) {
                if (ChatListener.cooldown.get(i).chatReady) {
                    ChatListener.cooldown.remove(i);
                    // Steps back so the entry shifted into slot i is checked too; with ready
                    // entries at 0 and 1, both are removed.
                    i--;
                }
            }
        }
        Bukkit.getLogger().info("[ChatSlowMode] The memory has been cleaned. No action needed.");
    }
}
