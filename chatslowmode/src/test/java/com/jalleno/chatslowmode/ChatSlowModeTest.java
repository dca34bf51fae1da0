/*
 * Runs the plugin end to end on the stub Server: each test sets the config file, starts a fresh
 * server that loads and enables the plugin, feeds it console lines, ticks by hand and checks
 * printed output. ChatListener.cooldown is static and outlives each server, so enable clears it,
 * and ticksThenEntries reads its size.
 */
package com.jalleno.chatslowmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class ChatSlowModeTest {
	
	private static final File CONFIG = new File("plugins/ChatSlowMode/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	private static String config(boolean restart, boolean clean) {
		return "cooldown: 1\nmessage: '&cWait'\nrestartcooldown: " + restart + "\nmemoryclean: {enabled: " + clean + ", interval: 100}";
	}
	
	// A null config lets the plugin write its default one
	private void enable(String config) throws Exception {
		// Deleting first keeps one test's file from reaching the next.
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), config.getBytes());
		}
		ChatListener.cooldown.clear();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The constructor loads and enables the plugin, so the config must already be written.
		server = new Server(getClass().getClassLoader());
	}
	
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}
	
	private int ticksThenEntries(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return ChatListener.cooldown.size();
	}
	
	@Test
	public void slowMode() throws Exception {
		enable(null);
		assertTrue(CONFIG.exists());
		String said = run("Alice hi", "Alice again", "Bob hello");
		assertTrue(said.contains("[to Alice] \u00a7cPlease wait") && said.contains("<Bob> hello"));
		assertFalse(said.contains("<Alice> again"));
		// Blocked after 59 ticks and free after 60, so the default cooldown is exactly 60 ticks.
		ticksThenEntries(59);
		assertFalse(run("Alice early").contains("<Alice>"));
		ticksThenEntries(1);
		assertTrue(run("Alice back").contains("<Alice> back"));
	}
	
	@Test
	public void bypass() throws Exception {
		enable(null);
		// The stub's Player grants ops every permission, so an op is never held back.
		assertTrue(run("op Alice", "Alice a", "Alice b").contains("<Alice> b"));
	}
	
	@Test
	public void restartCooldown() throws Exception {
		for (boolean restart : new boolean[] {true, false}) {
			enable(config(restart, false));
			run("Alice a");
			ticksThenEntries(10);
			run("Alice b");
			ticksThenEntries(15);
			// Cooldown 1 is 20 ticks; with a at tick 0 and b at tick 10, restarting ends it at
			// tick 30 and blocks c at 25, otherwise it ends at 20 and c passes.
			assertEquals(!restart, run("Alice c").contains("<Alice> c"));
		}
	}
	
	@Test
	public void reload() throws Exception {
		enable(null);
		Files.write(CONFIG.toPath(), config(false, false).getBytes());
		assertTrue(run("op Admin", "Admin /chatslowmode reload").contains("[to Admin] \u00a7aChatSlowMode by ExampleDev > Configuration Reloaded!"));
		assertTrue(run("Bob a", "Bob b").contains("[to Bob] \u00a7cWait"));
		ticksThenEntries(20);
		assertTrue(run("Bob c").contains("<Bob> c"));
	}
	
	@Test
	public void cleanMemoryByCommandAndOnShutdown() throws Exception {
		enable(config(false, false));
		run("Alice a", "Carol c");
		ticksThenEntries(20);
		assertTrue(run("Bob b", "op Admin", "Admin /chatslowmode cleanmemory").contains("[to Admin] \u00a7aCleaned Memory!"));
		// cleanmemory drops the expired entries of Alice and Carol but keeps Bob's live one, which
		// still blocks him.
		assertEquals(1, ChatListener.cooldown.size());
		assertFalse(run("Bob c").contains("<Bob>"));
		ticksThenEntries(20);
		server.stop();
		assertTrue(ChatListener.cooldown.isEmpty());
	}
	
	@Test
	public void commandErrors() throws Exception {
		enable(null);
		assertTrue(run("Bob /chatslowmode reload").contains("[to Bob] \u00a7cYou do not have permission"));
		assertTrue(run("op Admin", "Admin /chatslowmode").contains("\u00a7cInvalid usage"));
		assertTrue(run("Admin /chatslowmode x").contains("\u00a7cInvalid usage"));
	}
	
	@Test
	public void memoryCleanLoop() throws Exception {
		for (boolean enabled : new boolean[] {true, false}) {
			enable(config(false, enabled));
			run("Alice a");
			// With cleaning on, Alice's expired entry is gone by tick 60 and b's entry from tick
			// 60 lasts until tick 160, one interval later; with it off, entries stay.
			assertEquals(enabled ? 0 : 1, ticksThenEntries(60));
			run("Alice b");
			assertEquals(1, ticksThenEntries(99));
			assertEquals(enabled ? 0 : 1, ticksThenEntries(1));
		}
	}
}
