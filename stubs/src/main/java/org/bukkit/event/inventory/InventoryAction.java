// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL, PICKUP_SOME, PICKUP_HALF, PICKUP_ONE, MOVE_TO_OTHER_INVENTORY
}
