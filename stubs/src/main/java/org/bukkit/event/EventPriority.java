// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
	NORMAL, HIGH
}
