// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	/** An online player by the whole name, ignoring case, or null. */
	public static Player getPlayerExact(String name) {
		return server.players.get(name.toLowerCase());
	}

	/** An online player by UUID, or null. */
	public static Player getPlayer(UUID uniqueId) {
		for (Player player : server.players.values()) if (player.getUniqueId().equals(uniqueId)) return player;
		return null;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Server getServer() {
		return server;
	}
}
