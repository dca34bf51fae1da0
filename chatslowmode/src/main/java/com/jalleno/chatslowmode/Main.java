/*
 * Plugin entry point that writes the default config, wires up the listener and command, then
 * starts the cleanup loop. Disabling prunes ready cooldowns once.
 */
package com.jalleno.chatslowmode;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	MemoryClean mc = new MemoryClean();
	
	private static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
    public static Main getPlugin() {
        return getPlugin(Main.class);
    }
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new ChatListener(), this);
		getCommand("chatslowmode").setExecutor(new Command());
		
		// Must come before the setVars calls, which read this instance.
		instance = this;
		ChatListener.setVars();
		MemoryClean.setVars();
		
		mc.startLoop();
	}
	
	@Override
	public void onDisable() {
		mc.cleanMemory();
	}
}
