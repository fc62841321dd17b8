// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/** A click on the result of a matched recipe; the current item is what the player takes. */
public class CraftItemEvent extends Event {
	private final ShapedRecipe recipe;
	private final ItemStack currentItem;
	private final InventoryAction action;

	public CraftItemEvent(ShapedRecipe recipe, ItemStack currentItem, InventoryAction action) {
		this.recipe = recipe;
		this.currentItem = currentItem;
		this.action = action;
	}

	public ShapedRecipe getRecipe() {
		return recipe;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public InventoryAction getAction() {
		return action;
	}
}
