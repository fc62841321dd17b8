// Stand-in for a Minecraft server (stubs/), not the real thing: a console host that loads the one
// plug-in named by plugin.yml and carries out typed lines, printing what the plug-in shows players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();
	private final PrintStream out;
	private final CommandSender console;
	private final JavaPlugin plugin;

	/** Loads the plug-in that plugin.yml names, with its data folder in root/plugins, and enables it. */
	public Server(File root, PrintStream out) throws Exception {
		this.out = out;
		this.console = message -> out.println("[console] " + message);
		Bukkit.server = this;
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description;
		try (InputStream stream = classLoader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(stream);
		}
		// The plug-in class comes from plugin.yml on the classpath through this thread's context
		// class loader in this stub, unlike Bukkit, which loads each jar in the plugins folder
		// through a class loader of its own.
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, classLoader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(new File(root, "plugins"), description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] arguments) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = reader.readLine()) != null) if (!server.type(line)) return;
		server.type("stop");
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** True on the thread that created the server and types the lines. */
	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	/** Carries out one typed line (see the README); false once the server has stopped. */
	public boolean type(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "" -> { }
			case "stop" -> {
				plugin.onDisable();
				return false;
			}
			case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], out));
			case "quit" -> {
				player(words[1]).closeInventory();
				players.remove(words[1].toLowerCase());
			}
			case "perm" -> player(words[1]).addPermission(words[2]);
			case "hold" -> hold(player(words[1]), new ItemStack(Material.valueOf(words[2])));
			case "craft" -> craft(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			case "give" -> {
				Player giver = player(words[1]);
				Player taker = player(words[2]);
				hold(taker, giver.getInventory().getItemInMainHand());
				giver.getInventory().setItemInMainHand(null);
			}
			case "use" -> {
				Player player = player(words[1]);
				ItemStack item = player.getInventory().getItemInMainHand();
				out.println("[" + player.getName() + " uses] " + item);
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
			}
			case "put" -> {
				Inventory inventory = player(words[1]).getOpenInventory();
				if (inventory == null) throw new IllegalArgumentException(words[1] + " has no inventory open");
				inventory.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3]), Integer.parseInt(words[4])));
			}
			case "close" -> player(words[1]).closeInventory();
			case "chat" -> {
				Player player = player(words[1]);
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
				// Chat arrives off the main thread, as on a server.
				CompletableFuture.runAsync(() -> pluginManager.callEvent(event)).join();
				if (!event.isCancelled()) out.println("<" + player.getName() + "> " + event.getMessage());
			}
			default -> {
				if (words[0].startsWith("/")) command(console, words, 0);
				else if (words.length > 1 && words[1].startsWith("/")) command(player(words[0]), words, 1);
				else throw new IllegalArgumentException("unknown line: " + line);
			}
			}
			scheduler.tick();
		} catch (RuntimeException exception) {
			out.println("[host] " + exception);
			exception.printStackTrace();
		}
		return true;
	}

	private Player player(String name) {
		Player player = Bukkit.getPlayerExact(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private void hold(Player player, ItemStack itemStack) {
		player.getInventory().setItemInMainHand(itemStack);
		out.println("[" + player.getName() + " holds] " + itemStack);
	}

	/** The words: an optional "shift", then the nine materials of the grid, row by row. */
	private void craft(Player player, String[] words) {
		boolean shift = words[0].equals("shift");
		Material[] grid = new Material[9];
		for (int cell = 0; cell < 9; cell++) grid[cell] = Material.valueOf(words[shift ? cell + 1 : cell]);
		for (ShapedRecipe recipe : recipes) {
			if (!recipe.matches(grid)) continue;
			CraftItemEvent event = new CraftItemEvent(recipe, recipe.getResult(), shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : InventoryAction.PICKUP_ALL);
			pluginManager.callEvent(event);
			if (event.isCancelled()) out.println("[" + player.getName() + " crafts nothing: cancelled]");
			else hold(player, event.getCurrentItem());
			return;
		}
		out.println("[" + player.getName() + " crafts nothing: no recipe matches]");
	}

	/** words[at] is "/label"; the words after it are the arguments. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1).toLowerCase();
		Command command = plugin.getCommand(label);
		// An executor returning false gets an Unknown command reply in this stub, unlike Bukkit,
		// which sends the command's usage text from plugin.yml when one is set.
		if (command == null || !command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length))) sender.sendMessage("Unknown command: /" + label);
	}
}
