// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack itemInMainHand;

	/** The held item, or null for an empty hand. */
	public ItemStack getItemInMainHand() {
		return itemInMainHand;
	}

	public void setItemInMainHand(ItemStack itemStack) {
		itemInMainHand = itemStack;
	}
}
