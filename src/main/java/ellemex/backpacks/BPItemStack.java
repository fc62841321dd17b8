package ellemex.backpacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * BPItemStack provides backpack item creation and detection.
 *
 */
public class BPItemStack {

	/**
	 * The NAMESPACEDKEY, used to identify backpack shaped recipes.
	 */
	public static final NamespacedKey NAMESPACEDKEY = new NamespacedKey(Main.INSTANCE, "backpack");

	/**
	 * The backpack ItemStack and ShapedRecipe.
	 */
	public static ItemStack BACKPACK;
	public static ShapedRecipe BACKPACK_RECIPE;

	/**
	 * Reloads backpack ItemStack and ShapedRecipe.
	 */
	public static void reload() {
		// Leather is the base material. isBackpack rejects every other type before it reads the
		// meta.
		BACKPACK = new ItemStack(Material.LEATHER);
		ItemMeta itemMeta = BACKPACK.getItemMeta();
		itemMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + Languages.getString("backpack"));
		BACKPACK.setItemMeta(itemMeta);

		// The result is this BACKPACK instance, which the craft listener compares against.
		BACKPACK_RECIPE = new ShapedRecipe(NAMESPACEDKEY, BACKPACK);
		// Eight leather around one chest.
		BACKPACK_RECIPE.shape(new String[] { 
				"LLL",
				"LCL",
				"LLL"
				});
		BACKPACK_RECIPE.setIngredient('L', Material.LEATHER);
		BACKPACK_RECIPE.setIngredient('C', Material.CHEST);

		Main.INSTANCE.getServer().addRecipe(BACKPACK_RECIPE);
	}

	/**
	 * Hides a string.
	 * 
	 * @param string the string to hide.
	 * @return the hidden string.
	 */
	public static String hideString(String string) {
		// Every character is prefixed with the color char so the text renders invisibly. For
		// example, "ab" becomes COLOR_CHAR a COLOR_CHAR b, twice the length.
		StringBuilder stringBuilder = new StringBuilder();
		for(char character : string.toCharArray()) {
			stringBuilder.append(ChatColor.COLOR_CHAR + "" + character);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Shows a string.
	 * 
	 * @param string the string to show.
	 * @return the shown string.
	 */
	public static String showString(String string) {
		// This undoes hideString only if the original text held no color char.
		return string.replace(ChatColor.COLOR_CHAR + "", "");
	}

	/**
	 * Checks if an ItemStack is a backpack.
	 * 
	 * @param itemStack the ItemStack to check.
	 * @return if the ItemStack is a backpack.
	 */
	public static boolean isBackpack(ItemStack itemStack) {
		if(itemStack == null || !itemStack.getType().equals(Material.LEATHER)) {
			return false;
		}
		
		ItemMeta itemMeta = itemStack.getItemMeta();
		// An empty result means there is no lore or no known identifier is hidden in the first
		// lore line.
		String identifier = getIdentifier(itemStack);		
		
		//Making sure it follows all rules.
		if(identifier.equals("")) {
			return false;
		}
		
		if(!Backpacks.inventories.containsKey(identifier)) {
			return false;
		}
		
		String backpackName = itemMeta.getDisplayName();
		Backpacks.reload();
		// The display name must match the stored inventory title. A renamed item no longer counts
		// as a backpack.
		if(!backpackName.equals(Backpacks.getInventory(identifier).getName())) {
			return false;
		}		
		
		// Sizes are multiples of nine, so size / 9 is the row count. For example, 27 slots shows
		// as 3.
		int size = Backpacks.getInventory(identifier).getSize();
		
		//Updating lore with the current size.
		List<String> lore = new ArrayList<>(Arrays.asList(new String[] {
				ChatColor.YELLOW + Languages.getString("size") + ": " + ChatColor.GOLD + 
				"" + ChatColor.BOLD + (size / 9) + hideString(identifier)
		}));
		// The whole lore is rewritten on every check, with the hidden identifier kept so
		// getIdentifier still finds it.
		itemMeta.setLore(lore);
		itemStack.setItemMeta(itemMeta);
		return true;
	}
	
	/**
	 * Gets the identifier of an ItemStack.
	 * 
	 * @param itemStack the ItemStack.
	 * @return the identifier of the ItemStack.
	 */
	public static String getIdentifier(ItemStack itemStack) {
		ItemMeta itemMeta = itemStack.getItemMeta();
		List<String> lore = itemMeta.getLore();
		// An item without lore has no identifier.
		if(lore == null) {
			return "";
		}
		
		// Only the first lore line is searched.
		String firstLore = lore.get(0);
		String identifier = "";
		// There is no break, so if several identifiers match, the last one in Backpacks.get()
		// order wins.
		for(String loopIdentifier : Backpacks.get()) {
			if(firstLore.contains(hideString(loopIdentifier))) {
				identifier = loopIdentifier;
			}
		}		
		
		return identifier;
	}
	
}
