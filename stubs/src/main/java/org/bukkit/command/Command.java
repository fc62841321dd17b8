// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.command;

/** A command declared in plugin.yml, bound to the executor that the plug-in sets. */
public class Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands a typed command to the executor; false when none is bound. */
	public boolean execute(CommandSender sender, String label, String[] arguments) {
		return executor != null && executor.onCommand(sender, this, label, arguments);
	}
}
