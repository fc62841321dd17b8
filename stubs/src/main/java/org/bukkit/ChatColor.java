// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), YELLOW('e'), BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return COLOR_CHAR + "" + code;
	}
}
