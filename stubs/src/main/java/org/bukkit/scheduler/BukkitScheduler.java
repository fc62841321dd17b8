// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

/** Tasks handed to the main thread; the host runs them after each typed line, as a server does each tick. */
public class BukkitScheduler {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** Called by the host on its main thread. */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;) task.run();
	}
}
