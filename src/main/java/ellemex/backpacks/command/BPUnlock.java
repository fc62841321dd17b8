/*
 * Removes the password from the backpack held in the main hand for a player with the
 * backpacks.admin.unlock permission, without checking the owner. Open windows on it are closed,
 * then the password is set to the empty string, which BPListener takes as no password, so a
 * right-click opens the inventory directly.
 */
package ellemex.backpacks.command;

import java.util.ArrayList;
import java.util.List;

import ellemex.backpacks.BPCommand;
import ellemex.backpacks.BPItemStack;
import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * BPUnlock provides support for the bpunlock command.
 *
 */
public class BPUnlock extends BPCommand {

	/**
	 * Instantiates a BPUnlock.
	 */
	public BPUnlock() {
		super("bpunlock", "backpacks.admin.unlock", 0);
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
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bpunlock1"));
			return;
		}

		String identifier = BPItemStack.getIdentifier(itemStack);
		Inventory inventory = Backpacks.inventories.get(identifier);
		// The viewer list is copied first, so closing each window cannot change the list being
		// walked.
		List<HumanEntity> humanEntities = new ArrayList<>(inventory.getViewers());
		for (int index = 0; index < humanEntities.size(); index++) {
			if (humanEntities.isEmpty()) {
				Backpacks.reload();
				break;
			}
			
			humanEntities.get(index).closeInventory();
		}

		Backpacks.setPassword(identifier, "");
		player.sendMessage(Languages.getString("prefix") + Languages.getString("bpunlock2"));
	}

}
