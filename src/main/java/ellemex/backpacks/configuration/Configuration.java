/*
 * Keeps configuration.yml with a version and a language key. reload does nothing when the stored
 * version equals Main.VERSION. Otherwise it deletes the configuration and both language files,
 * then writes a new configuration with the current version and language "en_uk". Deleting the
 * language files lets Languages.reload write its defaults again. set and getString call reload
 * first, so they always work on a file carrying the current version.
 */
package ellemex.backpacks.configuration;

import java.io.File;
import java.io.IOException;

import ellemex.backpacks.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
	public static final File CONFIGURATION = new File(Main.FOLDER, "configuration.yml");

	public static void reload() {
		// Creates the default configuration file and removes outdated files.
		if (CONFIGURATION.exists()) {
			YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(CONFIGURATION);
			// A missing version key reads as 0.0, so it also counts as outdated.
			if (yamlConfiguration.getDouble("version") != Main.VERSION) {
				CONFIGURATION.delete();
				Languages.EN_UK.delete();
				Languages.EN_US.delete();
			} else return;
		}
		if (CONFIGURATION.exists()) return;

		Languages.EN_UK.delete();
		Languages.EN_US.delete();

		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(CONFIGURATION);

		yamlConfiguration.set("version", Main.VERSION);

		yamlConfiguration.set("language", "en_uk");

		try {
			Main.FOLDER.mkdirs();
			CONFIGURATION.createNewFile();
		} catch (IOException exception) {
			Main.info("Creating new file \"configuration.yml\" failed.");
			Main.info(exception.getMessage());
			return;
		}
		try {
			yamlConfiguration.save(CONFIGURATION);
		} catch (IOException exception) {
			Main.info("Saving file \"configuration.yml\" failed.");
			Main.info(exception.getMessage());
			return;
		}
	}

	public static void set(String path, Object value) {
		reload();
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(CONFIGURATION);
		yamlConfiguration.set(path, value);
		try {
			yamlConfiguration.save(CONFIGURATION);
		} catch (IOException exception) {
			Main.info("Saving file \"configuration.yml\" failed.");
			Main.info(exception.getMessage());
		}
	}

	public static String getString(String path) {
		reload();
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(CONFIGURATION);
		return yamlConfiguration.getString(path);
	}
}
