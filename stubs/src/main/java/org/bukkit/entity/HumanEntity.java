// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.entity;

public interface HumanEntity {
	void closeInventory();
}
