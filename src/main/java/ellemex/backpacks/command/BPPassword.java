/*
 * Sets or removes the password of the backpack held in the main hand, for its owner only. The
 * arguments joined by spaces form the password. Open windows on the backpack are closed, so the
 * next opening goes through BPListener, which asks for the password in chat whenever it is not
 * empty.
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
 * BPPassword provides support for the bppassword command.
 *
 */
public class BPPassword extends BPCommand {

	/**
	 * Instantiates a BPPassword.
	 */
	public BPPassword() {
		super("bppassword", "backpacks.password", 0);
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
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bppassword1"));
			return;
		}

		String identifier = BPItemStack.getIdentifier(itemStack);
		if (Backpacks.getOwner(identifier) == null || !Backpacks.getOwner(identifier).equals(player)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bppassword2"));
			return;
		}

		String password = "";
		// No arguments leaves the password empty, which BPListener treats as unlocked; e.g. [open,
		// sesame] sets "open sesame", so that exact chat message later opens the backpack.
		if (arguments.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			int index = 0;
			for (; index < arguments.length - 1; index++) {
				stringBuilder.append(arguments[index] + " ");
			}

			stringBuilder.append(arguments[index]);
			password = stringBuilder.toString();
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

		// Both branches store the value and differ only in the message; the message for a new
		// password repeats it to the player.
		if (password.equals("")) {
			Backpacks.setPassword(identifier, password);
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bppassword3"));
		}
		else {
			Backpacks.setPassword(identifier, password);
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bppassword4").replace("%password", password));
		}
	}

}
