// Stand-in for the Bukkit API; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private static JavaPlugin plugin;
	private Map<String, Object> commands;
	private File dataFolder;
	private FileConfiguration config;

	public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.commands = (Map<String, Object>) description.get("commands");
		plugin.commands.replaceAll((name, value) -> new Command(name));
		plugin.onEnable();
		return plugin;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// Casts the single loaded plugin for any type; Bukkit looks it up by class.
		return type.cast(plugin);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return (Command) commands.get(name);
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try {
				Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// A missing file throws, and jar defaults are not merged in as Bukkit does.
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
