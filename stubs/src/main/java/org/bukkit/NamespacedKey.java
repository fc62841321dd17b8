// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** Names a recipe; nothing in the stand-in reads it. */
public final class NamespacedKey {
	public NamespacedKey(JavaPlugin plugin, String key) {
	}
}
