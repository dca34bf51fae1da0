/*
 * Plugin entry point: on enable it writes the default config, registers the chat listener and the
 * command executor, then stores the instance and passes it to ChatListener.
 */
package com.jalleno.chatslowmode;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    public static Main getInstance(){
        return instance;
    }

    public static Main getPlugin() {
        return getPlugin(Main.class);
    }

    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
        getCommand("chatslowmode").setExecutor(new Command());

        instance = this;
        ChatListener.setVars();
    }

}
