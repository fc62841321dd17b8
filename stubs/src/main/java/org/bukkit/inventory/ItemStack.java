// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta itemMeta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy: changes show only once it is set back. */
	public ItemMeta getItemMeta() {
		return itemMeta.copy();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		this.itemMeta = itemMeta.copy();
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.setItemMeta(itemMeta);
		return copy;
	}

	/** Same material, amount, display name and lore. */
	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack itemStack && type == itemStack.type && amount == itemStack.amount && itemMeta.equals(itemStack.itemMeta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, itemMeta);
	}

	@Override
	public String toString() {
		String text = type + " x" + amount;
		if (itemMeta.getDisplayName() != null) text += " \"" + itemMeta.getDisplayName() + "\"";
		if (itemMeta.getLore() != null) text += " " + itemMeta.getLore();
		return text;
	}
}
