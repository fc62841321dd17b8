// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] shape;
	private final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	/** A copy of the result. */
	public ItemStack getResult() {
		return result.clone();
	}

	/**
	 * Whether a 3x3 grid, row by row, holds the shape at some place, with every other cell empty.
	 * A character with no ingredient stands for an empty cell.
	 */
	public boolean matches(Material[] grid) {
		for (int top = 0; top + shape.length <= 3; top++) {
			for (int left = 0; left + shape[0].length() <= 3; left++) {
				boolean match = true;
				for (int cell = 0; cell < 9; cell++) {
					int row = cell / 3 - top, column = cell % 3 - left;
					boolean inShape = row >= 0 && row < shape.length && column >= 0 && column < shape[row].length();
					match &= grid[cell] == (inShape ? ingredients.getOrDefault(shape[row].charAt(column), Material.AIR) : Material.AIR);
				}
				if (match) return true;
			}
		}
		return false;
	}
}
