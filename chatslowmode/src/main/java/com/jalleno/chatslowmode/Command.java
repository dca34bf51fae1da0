/*
 * Handles /chatslowmode for holders of chatslowmode.admin. reload rereads the config and refreshes
 * ChatListener's plugin reference, cleanmemory prunes ready cooldowns at once, and anything else
 * prints the usage line.
 */
package com.jalleno.chatslowmode;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender s, org.bukkit.command.Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("chatslowmode")) {
			if (s.hasPermission("chatslowmode.admin")) {
				if (args.length > 0) {
					// Subcommands are matched case-sensitively, unlike the command name above.
					if (args[0].equals("reload")) {
						ChatListener.main.reloadConfig();
						ChatListener.setVars();
						s.sendMessage(ChatColor.GREEN + "ChatSlowMode by ExampleDev > Configuration Reloaded!");
					} else if (args[0].equals("cleanmemory")) {
						new MemoryClean().cleanMemory();
						s.sendMessage(ChatColor.GREEN + "Cleaned Memory!");
					} else {
						s.sendMessage(ChatColor.RED + "Invalid usage: /chatslowmode [reload|cleanmemory]");
					}
				} else {
					s.sendMessage(ChatColor.RED + "Invalid usage: /chatslowmode [reload|cleanmemory]");
				}
			} else {
				s.sendMessage(ChatColor.RED + "You do not have permission to perform this command!"); 
			}
		}
		// Returning true even on bad input keeps Bukkit from also printing the usage text from
		// plugin.yml.
		return true;
	}
}
