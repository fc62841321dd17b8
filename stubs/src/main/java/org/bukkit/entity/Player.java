// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** An online player; the host prints what is sent to it and what it opens. */
public class Player implements HumanEntity, CommandSender {
	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/** Made from the name, so a player is the same after a restart. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** Refused off the main thread, where the server's state may not be touched. */
	public void openInventory(Inventory inventory) {
		if (!Bukkit.getServer().isPrimaryThread()) throw new IllegalStateException(name + "'s inventory opened off the main thread");
		closeInventory();
		openInventory = inventory;
		inventory.getViewers().add(this);
		out.println("[" + name + " opens] " + inventory);
	}

	@Override
	public void closeInventory() {
		if (openInventory == null) return;
		Inventory closed = openInventory;
		openInventory = null;
		closed.getViewers().remove(this);
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
	}
}
