package ellemex.backpacks;

import ellemex.backpacks.configuration.Languages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * BPCommand provides support for command execution with validation of sender
 * type, permission, argument count, and execution. Commands defined in plugin.yml.
 *
 */
public abstract class BPCommand implements CommandExecutor {

	/**
	 * The permission.
	 */
	private String permission;

	/**
	 * The minimum arguments.
	 */
	private int minimumArguments;

	/**
	 * Instantiates a new BPCommand.
	 * 
	 * @param label            the command label.
	 * @param permission       the required permission.
	 * @param minimumArguments the minimum argument count.
	 */
	public BPCommand(String label, String permission, int minimumArguments) {
		// Binds this executor to the label, which must be declared in plugin.yml. An undeclared
		// label makes getCommand return null, and construction then fails.
		Main.INSTANCE.getCommand(label).setExecutor(this);
		this.permission = permission;
		this.minimumArguments = minimumArguments;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.
	 * CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] arguments) {
		// Only players can run these commands. Console and other senders get a message and nothing
		// runs.
		if (!(commandSender instanceof Player)) {
			commandSender.sendMessage(Languages.getString("bpcommand1"));
			return true;
		}

		Player player = (Player) commandSender;
		// The command's own permission or either wildcard permission is enough.
		if (!player.hasPermission(permission) && !player.hasPermission("*") && !player.hasPermission("customrecipes.*")) {
			player.sendMessage(Languages.getString("bpcommand2").replace("%permission", permission));
			return true;
		}

		// This is checked before execute, so subclasses may read arguments below minimumArguments
		// without bounds checks.
		if (arguments.length < minimumArguments) {
			player.sendMessage(Languages.getString("bpcommand3").replace("%minimumArguments", Integer.toString(minimumArguments)));
			return true;
		}

		// Always returns true, so Bukkit never prints the plugin.yml usage text.
		execute(player, arguments);
		return true;
	}

	/**
	 * Executes this command as player.
	 * 
	 * @param player    the player executing the command.
	 * @param arguments the command arguments.
	 */
	public abstract void execute(Player player, String[] arguments);

}
