/*
 * Keeps each backpack as a YAML file in a backpacks folder, named by its identifier plus
 * ".backpack", and keeps a static map from identifier to a live Inventory. add picks a fresh
 * random identifier and creates an empty file for it. setInventory and getInventory convert
 * between an Inventory and the file's name, size (in rows of nine slots) and items keys, while the
 * password and owner keys sit in the same file. Every per-backpack method first calls exists(),
 * which rereads the folder listing, so an identifier without a file makes setters return without
 * writing and getters return null. reload writes every cached inventory to disk before loading the
 * files not yet in the map.
 */
package ellemex.backpacks.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import ellemex.backpacks.Main;

import org.apache.commons.io.FilenameUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Backpacks {
	/**
	 * Lives under the plugin's data folder; reload creates it, and get(), which every other method
	 * reaches through exists(), reads its listing.
	 */
	public static final File FOLDER = new File(Main.FOLDER, "backpacks");

	/**
	 * Shared cache of open inventories keyed by identifier; reload writes its entries to disk and
	 * adds the backpacks not yet in it.
	 */
	public static Map<String, Inventory> inventories = new HashMap<String, Inventory>();

	public static void reload() {
		// Creates all possible parent directories.
		try {
			if (!FOLDER.exists()) FOLDER.mkdirs();
		} catch (Exception exception) {
			Main.info("Making directories failed.");
			Main.info(exception.getMessage());
		}
		// Saves all the editable inventories.
		for (String identifier : inventories.keySet()) setInventory(identifier, inventories.get(identifier));
		// Makes the editable inventories not loaded yet. A loaded one is kept, so its viewers stay on it.
		for (String identifier : get()) inventories.computeIfAbsent(identifier, Backpacks::getInventory);
	}

	/**
	 * Rereads the folder on every call and compares ignoring case, so "AB12" matches a file named
	 * "ab12.backpack".
	 */
	public static boolean exists(String identifier) {
		boolean exists = false;
		for (String existing : get()) if (existing.equalsIgnoreCase(identifier)) exists = true;
		return exists;
	}

	public static String add() {
		String identifier = "";

		do {
			StringBuilder buffer = new StringBuilder();
			// Each pass draws ten characters from a 36-character alphabet of digits and lowercase
			// letters; the loop repeats until exists() reports the identifier unused.
			for (int i = 0; i < 10; i++) buffer.append("0123456789abcdefghijklmnopqrstuvwyxz".charAt(new Random().nextInt(36)));
			identifier = buffer.toString();
		}
		while (identifier.equals("") || exists(identifier));

		if (identifier.equals("")) return null;

		// The new file starts empty; from now on exists() finds it, so the setters below will
		// write into it.
		File file = new File(FOLDER, identifier + ".backpack");
		try {
			file.createNewFile();
		} catch (IOException exception) {
			Main.info("Creating new file \"" + identifier + ".backpack\" failed.");
			Main.info(exception.getMessage());
			return null;
		}
		return identifier;
	}

	public static List<String> get() {
		List<String> identifiers = new ArrayList<String>();

		for (File file : FOLDER.listFiles()) {
			String fileName = file.getName();
			// Only ".backpack" files count, and the base name drops that extension, e.g.
			// "k3f9a.backpack" gives "k3f9a".
			if (fileName.endsWith(".backpack")) identifiers.add(FilenameUtils.getBaseName(fileName));
		}
		return identifiers;
	}

	public static void setInventory(String identifier, Inventory inventory) {
		if (!exists(identifier)) return;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		// Colour codes are stored with '&' in place of '§' (getInventory reverses this), and size
		// is kept in rows, e.g. 27 slots are saved as 3.
		yamlConfiguration.set("name", inventory.getName().replace("§", "&"));
		yamlConfiguration.set("size", inventory.getSize() / 9);
		yamlConfiguration.set("items", inventory.getContents());
		// An existing password is kept; the key is only added when the file has none yet.
		if (yamlConfiguration.get("password") == null) yamlConfiguration.set("password", "");

		try {
			yamlConfiguration.save(file);
		} catch (IOException exception) {
			Main.info("Saving \"" + identifier + ".backpack\" failed.");
			Main.info(exception.getMessage());
		}
	}

	public static Inventory getInventory(String identifier) {
		if (!exists(identifier)) return null;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		// Undoes the '&' substitution made by setInventory, and the row count is multiplied back
		// by nine, e.g. 3 becomes 27 slots.
		String name = yamlConfiguration.getString("name").replace("&", "§");
		int size = yamlConfiguration.getInt("size");

		Inventory inventory = Bukkit.createInventory(null, size * 9, name);

		// The saved contents array is read back as a list, then turned into an array for
		// setContents.
		List<ItemStack> itemStacks = (List<ItemStack>) yamlConfiguration.get("items");
		inventory.setContents(itemStacks.toArray(new ItemStack[0]));

		return inventory;
	}

	/**
	 * Loads the whole file and changes only the password key, so the name, size, items and owner
	 * are saved back as they were.
	 */
	public static void setPassword(String identifier, String password) {
		if (!exists(identifier)) return;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		yamlConfiguration.set("password", password);

		try {
			yamlConfiguration.save(file);
		} catch (IOException exception) {
			Main.info("Saving \"" + identifier + ".backpack\" failed.");
			Main.info(exception.getMessage());
		}
	}

	public static String getPassword(String identifier) {
		if (!exists(identifier)) return null;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		return yamlConfiguration.getString("password");
	}

	public static void setOwner(String identifier, Player player) {
		if (!exists(identifier)) return;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		// A null player removes the owner key; otherwise the player's UUID is stored as a string.
		if (player == null) yamlConfiguration.set("owner", null);
		else yamlConfiguration.set("owner", player.getUniqueId().toString());

		try {
			yamlConfiguration.save(file);
		} catch (IOException exception) {
			Main.info("Saving \"" + identifier + ".backpack\" failed.");
			Main.info(exception.getMessage());
		}
	}

	public static Player getOwner(String identifier) {
		if (!exists(identifier)) return null;

		File file = new File(FOLDER, identifier + ".backpack");
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);

		if (yamlConfiguration.getString("owner") == null) return null;
		// Bukkit.getPlayer returns only an online player, so an owner who is offline also gives
		// null, the same as no owner.
		return Bukkit.getPlayer(UUID.fromString(yamlConfiguration.getString("owner")));
	}
}
