// Stand-in for the Bukkit API (stubs/), not the real thing: only what the Backpacks plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Top-level keys of one YAML file. An item is written as a mapping tagged !item (type, amount, and
 * name and lore where set) and read back as an ItemStack.
 */
public class YamlConfiguration {
	private static final Tag ITEM = new Tag("!item");

	private final Map<String, Object> values = new LinkedHashMap<>();

	/** A missing or empty file loads empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		if (!file.exists()) return yamlConfiguration;
		try {
			// Malformed YAML throws from here, and a read error is rethrown, in this stub, unlike
			// Bukkit, whose loadConfiguration logs such failures and returns an empty
			// configuration.
			Map<String, Object> loaded = yaml().load(Files.readString(file.toPath()));
			if (loaded != null) yamlConfiguration.values.putAll(loaded);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return yamlConfiguration;
	}

	/** Null removes the key; an ItemStack array is kept as a list, empty slots null. */
	public void set(String path, Object value) {
		if (value == null) values.remove(path);
		else values.put(path, value instanceof ItemStack[] items ? new ArrayList<>(Arrays.asList(items)) : value);
	}

	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return values.get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return values.get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), yaml().dump(values));
	}

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Representer representer = new Representer(options) {
			{
				// Items are written as a mapping tagged !item in this stub, unlike Bukkit, which
				// writes serializable objects as mappings whose == key names the class.
				representers.put(ItemStack.class, data -> representMapping(ITEM, write((ItemStack) data), DumperOptions.FlowStyle.BLOCK));
			}
		};
		SafeConstructor constructor = new SafeConstructor(new LoaderOptions()) {
			{
				yamlConstructors.put(ITEM, new AbstractConstruct() {
					@Override
					public Object construct(Node node) {
						return read(constructMapping((MappingNode) node));
					}
				});
			}
		};
		return new Yaml(constructor, representer, options);
	}

	private static Map<String, Object> write(ItemStack itemStack) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", itemStack.getType().name());
		map.put("amount", itemStack.getAmount());
		ItemMeta itemMeta = itemStack.getItemMeta();
		if (itemMeta.getDisplayName() != null) map.put("name", itemMeta.getDisplayName());
		if (itemMeta.getLore() != null) map.put("lore", itemMeta.getLore());
		return map;
	}

	private static ItemStack read(Map<Object, Object> map) {
		ItemStack itemStack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName((String) map.get("name"));
		itemMeta.setLore((List<String>) map.get("lore"));
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}
}
