/*
 * Sets or clears the owner of the backpack held in the main hand. A player may act when the
 * backpack has no owner or is already theirs. The arguments are joined into a name and open
 * windows on the backpack are closed. With no arguments the owner is cleared; with a name, the
 * online player of exactly that name is assigned.
 */
package ellemex.backpacks.command;

import java.util.ArrayList;
import java.util.List;

import ellemex.backpacks.BPCommand;
import ellemex.backpacks.BPItemStack;
import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * BPOwner assigns backpack owners.
 *
 */
public class BPOwner extends BPCommand {

	/**
	 * Instantiates a BPOwner.
	 */
	public BPOwner() {
		super("bpowner", "backpacks.owner", 0);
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
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpowner1"));
			return;
		}

		String identifier = BPItemStack.getIdentifier(itemStack);
		// A backpack with no owner can be claimed by anyone holding it, unlike bpname and
		// bppassword, which refuse unowned backpacks.
		if (Backpacks.getOwner(identifier) != null && !Backpacks.getOwner(identifier).equals(player)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpowner2"));
			return;
		}

		String username = "";
		// With zero arguments the name stays empty; e.g. [Some, Name] becomes "Some Name".
		if (arguments.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			int index = 0;
			for (; index < arguments.length - 1; index++) {
				stringBuilder.append(arguments[index] + " ");
			}

			stringBuilder.append(arguments[index]);
			username = stringBuilder.toString();
		}

		Inventory inventory = Backpacks.inventories.get(identifier);
		// Windows are closed on a copy of the viewer list, so closing them cannot alter the list
		// being walked.
		List<HumanEntity> humanEntities = new ArrayList<>(inventory.getViewers());
		for (int index = 0; index < humanEntities.size(); index++) {
			if (humanEntities.isEmpty()) {
				Backpacks.reload();
				break;
			}
			
			humanEntities.get(index).closeInventory();
		}

		if (username.equals("")) {
			// Clearing an already unowned backpack ends here without a message.
			if (Backpacks.getOwner(identifier) == null) {
				return;
			}
			
			Backpacks.setOwner(identifier, null);
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpowner3"));
		}
		else {
			// Bukkit.getPlayerExact matches the whole name of an online player and returns null
			// otherwise. setOwner receives that value as it is, so the owner is then removed.
			Player owner = Bukkit.getPlayerExact(username);
			Backpacks.setOwner(identifier, owner);
			// A name with no exact online match gives the same message as clearing the owner.
			player.sendMessage(Languages.getString("prefix") + (owner == null ? Languages.getString("bpowner3") : Languages.getString("bpowner4").replace("%username", username)));
		}
	}

}
