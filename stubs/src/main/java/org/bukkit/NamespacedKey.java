// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {
	private final String key;

	public NamespacedKey(JavaPlugin plugin, String key) {
		this.key = plugin.getDescription().getName().toLowerCase() + ":" + key;
	}
}
