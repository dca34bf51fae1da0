// Stand-in for a Minecraft server, also its plugin manager and scheduler; see README.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;
	private long tick;

	public Server(ClassLoader pluginLoader) throws ReflectiveOperationException {
		Bukkit.server = this;
		plugin = JavaPlugin.load(pluginLoader);
	}

	/**
	 * This and getScheduler return the server itself, where Bukkit returns separate PluginManager
	 * and BukkitScheduler objects.
	 */
	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin owner, Runnable task, long delay) {
		scheduleSyncRepeatingTask(owner, task, delay, 0);
	}

	public void scheduleSyncRepeatingTask(JavaPlugin owner, Runnable task, long delay, long period) {
		// Tasks are keyed by Runnable, so scheduling the same instance again replaces its entry;
		// Bukkit would keep both.
		tasks.put(task, new long[] {tick + delay, period});
	}

	public synchronized void tick() {
		tick++;
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			long[] when = tasks.get(task);
			if (when[0] <= tick) {
				task.run();
				when[0] += when[1];
				if (when[1] <= 0) {
					tasks.remove(task);
				}
			}
		}
	}

	public synchronized void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +", 2);
		if (words.length < 2) {
			System.out.println("Type <player> <message>, <player> /<command> [args], op <player> or stop");
		} else if (words[0].equals("op")) {
			player(words[1]).setOp(true);
			System.out.println(words[1] + " is now an operator");
		} else if (words[1].startsWith("/")) {
			String[] args = words[1].substring(1).split(" +");
			Command command = plugin.getCommand(args[0]);
			if (command == null) {
				System.out.println("Unknown command: " + args[0]);
			} else {
				command.execute(player(words[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(words[0]));
			for (Listener listener : listeners) {
				// Only public methods are found here; Bukkit also registers the listener's
				// non-public handlers.
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
			if (!event.isCancelled()) {
				System.out.println("<" + words[0] + "> " + words[1]);
			}
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public synchronized void stop() {
		// Unlike Bukkit, disabling leaves the plugin's tasks scheduled.
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			server.handle(line);
		}
		server.stop();
		System.exit(0);
	}
}
