/*
 * Renames the backpack held in the main hand for its owner. The item gets a gold bold display
 * name, open windows on the backpack are closed, and its stored inventory is replaced by a copy
 * with the same name, because BPItemStack.isBackpack rejects an item whose display name differs
 * from its inventory's name.
 */
package ellemex.backpacks.command;

import java.util.ArrayList;
import java.util.List;

import ellemex.backpacks.BPCommand;
import ellemex.backpacks.BPItemStack;
import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * BPName assigns backpack names.
 *
 */
public class BPName extends BPCommand {

	/**
	 * Instantiates a BPName.
	 */
	public BPName() {
		super("bpname", "backpacks.name", 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ellemex.backpacks.BPCommand#execute(org.bukkit.entity.Player, java.lang.String[])
	 */
	@Override
	public void execute(Player player, String[] arguments) {
		ItemStack itemStack = player.getInventory().getItemInMainHand();

		if (!BPItemStack.isBackpack(itemStack)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpname1"));
			return;
		}

		String identifier = BPItemStack.getIdentifier(itemStack);
		if (Backpacks.getOwner(identifier) == null || !Backpacks.getOwner(identifier).equals(player)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpname2"));
			return;
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		int index = 0;
		// Joins the arguments with single spaces, e.g. [My, Bag] gives "My Bag"; the minimum of
		// one argument keeps the final arguments[index] in range.
		for (; index < arguments.length - 1; index++) {
			stringBuilder.append(arguments[index] + " ");
		}

		stringBuilder.append(arguments[index]);
		// Every & becomes a color code, so "My Bag" is shown gold and bold, and any & the player
		// typed also formats the name.
		String displayName = ("&6&l" + stringBuilder.toString()).replace("&", ChatColor.COLOR_CHAR + "");
		
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(displayName);
		itemStack.setItemMeta(itemMeta);

		Inventory inventory = Backpacks.inventories.get(identifier);
		List<HumanEntity> humanEntities = new ArrayList<>(inventory.getViewers());
		for (index = 0; index < humanEntities.size(); index++) {
			if (humanEntities.isEmpty()) {
				Backpacks.reload();
				break;
			}
			
			humanEntities.get(index).closeInventory();
		}
		
		inventory = Backpacks.getInventory(identifier);
		// The title is fixed when an inventory is created, so renaming builds a new inventory of
		// the same size with the old contents and replaces the map entry.
		Inventory newInventory = Bukkit.createInventory(null, inventory.getSize(), displayName);
		newInventory.setContents(inventory.getContents());

		Backpacks.inventories.remove(identifier);
		Backpacks.inventories.put(identifier, newInventory);
		
		player.sendMessage(Languages.getString("prefix") + Languages.getString("bpname3").replace("%name", displayName));
	}

}
