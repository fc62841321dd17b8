/*
 * Adds one row of nine slots to the backpack held in the main hand, for its owner only, up to six
 * rows. After closing open windows on the backpack, it rebuilds the item's lore with the new row
 * count and replaces the stored inventory with a larger one that holds the old contents under the
 * same title.
 */
package ellemex.backpacks.command;

import java.util.ArrayList;
import java.util.Arrays;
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
 * BPUpgrade provides support for the bpupgrade command.
 *
 */
public class BPUpgrade extends BPCommand {

	/**
	 * Instantiates a BPUpgrade.
	 */
	public BPUpgrade() {
		super("bpupgrade", "backpacks.upgrade", 0);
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
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpupgrade1"));
			return;
		}

		String identifier = BPItemStack.getIdentifier(itemStack);
		
		if (Backpacks.getOwner(identifier) == null || !Backpacks.getOwner(identifier).equals(player)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpupgrade2"));
			return;
		}

		Inventory inventory = Backpacks.inventories.get(identifier);
		List<HumanEntity> humanEntities = new ArrayList<>(inventory.getViewers());
		for (int index = 0; index < humanEntities.size(); index++) {
			if (humanEntities.isEmpty()) {
				Backpacks.reload();
				break;
			}
			
			humanEntities.get(index).closeInventory();
		}
		
		inventory = Backpacks.getInventory(identifier);
		// Each upgrade adds nine slots; e.g. 27 becomes 36, shown as 4 rows, while 54 would become
		// 63 and is refused. The windows are already closed at this point, even when the upgrade
		// is refused.
		int size = inventory.getSize() + 9;
		if (size > 54) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpupgrade3"));
			return;
		}
		
		ItemMeta itemMeta = itemStack.getItemMeta();
		// The lore must end with the hidden identifier, because BPItemStack.getIdentifier finds
		// the backpack by searching the first lore line for it.
		List<String> lore = new ArrayList<>(Arrays.asList(new String[] {
				ChatColor.YELLOW + Languages.getString("size") + ": " + ChatColor.GOLD + 
				"" + ChatColor.BOLD + (size / 9) + BPItemStack.hideString(identifier)
		}));

		itemMeta.setLore(lore);
		itemStack.setItemMeta(itemMeta);
		
		// The same title is kept so BPItemStack.isBackpack still matches the item's display name
		// to this inventory.
		Inventory newInventory = Bukkit.createInventory(null, size, inventory.getName());
		newInventory.setContents(inventory.getContents());

		Backpacks.inventories.remove(identifier);
		Backpacks.inventories.put(identifier, newInventory);
		
		player.sendMessage(Languages.getString("prefix") + Languages.getString("bpupgrade4").replace("%size", Integer.toString(size / 9)));
	}

}
