// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;
	private final List<HumanEntity> viewers = new ArrayList<>();

	public Inventory(int size, String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/** Fills the first slots with the given items and empties the rest. */
	public void setContents(ItemStack[] items) {
		if (items.length > contents.length) throw new IllegalArgumentException(items.length + " items do not fit in " + contents.length + " slots");
		Arrays.fill(contents, null);
		System.arraycopy(items, 0, contents, 0, items.length);
	}

	public void setItem(int slot, ItemStack itemStack) {
		contents[slot] = itemStack;
	}

	/** The players who have it open: the live list, which opening and closing change. */
	public List<HumanEntity> getViewers() {
		return viewers;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + title + "\", " + contents.length + " slots:");
		for (int slot = 0; slot < contents.length; slot++) if (contents[slot] != null) text.append(" ").append(slot).append("=").append(contents[slot]);
		return text.toString();
	}
}
