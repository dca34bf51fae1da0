// Stand-in for the Bukkit API; see README.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		// Uppercase codes stay untranslated, unlike Bukkit.
		return text.replaceAll(alt + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
