/*
 * Provides the plugin's message texts from YAML language files in a languages folder, with two
 * built-in English files. reload creates the folder and writes the default texts into either file
 * that is missing. getString asks Configuration for the language name and opens the matching file.
 * If that file is missing, it runs reload, resets the configured language to "en_uk" and reads the
 * UK file. Every text is stored with '&' colour codes, and getString turns these into '§' before
 * returning it. Configuration.reload deletes both built-in files when the version changes, so they
 * are written again with the current defaults.
 */
package ellemex.backpacks.configuration;

import java.io.File;
import java.io.IOException;

import ellemex.backpacks.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class Languages {
	public static final File FOLDER = new File(Main.FOLDER, "languages");
	/**
	 * The file names come from the language name plus ".language", the same form getString builds
	 * from the configured language.
	 */
	public static final File EN_UK = new File(FOLDER, "en_uk" + ".language");
	public static final File EN_US = new File(FOLDER, "en_us" + ".language");

	public static void reload() {
		// Creates the languages folder inside of the data folder.
		try {
			if (!FOLDER.exists()) FOLDER.mkdirs();
		} catch (Exception exception) {
			Main.info("Making directories failed.");
			Main.info(exception.getMessage());
			// A failure here returns before either language file is attempted.
			return;
		}
		// Creates the English (UK) file if it does not exist.
		if (!EN_UK.exists()) {
			YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(EN_UK);
			// Keys are grouped by a command or feature name plus a running number, and texts such
			// as "%permission" or "%file" hold placeholders that callers fill in.
			yamlConfiguration.set("prefix", "&e[&6&lBackpacks&e] ");
			yamlConfiguration.set("backpack", "Backpack");
			yamlConfiguration.set("size", "Size");
			yamlConfiguration.set("bpcommand1", "&eCommand sender must be a player.");
			yamlConfiguration.set("bpcommand2", "&ePermission: &6&l%permission&e.");
			yamlConfiguration.set("bpcommand3", "&eMinimum arguments: &6&l%minimumArguments&e.");
			yamlConfiguration.set("bplanguage1", "&eFile &6&l%file &emust exist.");
			yamlConfiguration.set("bplanguage2", "&eLanguage set to file &6&l%file&e.");
			yamlConfiguration.set("bpname1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpname2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpname3", "&eName: &6&l%name&e.");
			yamlConfiguration.set("bpowner1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpowner2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpowner3", "&eOwner removed.");
			yamlConfiguration.set("bpowner4", "&eOwner: &6&l%username&e.");
			yamlConfiguration.set("bpupgrade1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpupgrade2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpupgrade3", "&eBackpack cannot be upgraded.");
			yamlConfiguration.set("bpupgrade4", "&eSize: &6&l%size&e.");
			yamlConfiguration.set("bppassword1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bppassword2", "&eYou must own this backpack.");
			yamlConfiguration.set("bppassword3", "&eBackpack unlocked.");
			yamlConfiguration.set("bppassword4", "&ePassword: &6&l%password&e.");
			yamlConfiguration.set("passwords1", "&eType a password:");
			yamlConfiguration.set("passwords2", "&ePassword incorrect.");
			yamlConfiguration.set("bpunlock1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpunlock2", "&eBackpack unlocked.");
			try {
				// The file is created before the save; if creating or saving fails, the method
				// returns, so the US file is not written in that call.
				EN_UK.createNewFile();
			} catch (IOException exception) {
				Main.info("Creating new file \"en_uk.language\" failed.");
				Main.info(exception.getMessage());
				return;
			}
			try {
				yamlConfiguration.save(EN_UK);
			} catch (IOException exception) {
				Main.info("Saving file \"en_uk.language\" failed.");
				Main.info(exception.getMessage());
				return;
			}
		}
		// Creates the English (US) file if it does not exist.
		if (!EN_US.exists()) {
			YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(EN_US);
			yamlConfiguration.set("prefix", "&e[&6&lBackpacks&e] ");
			yamlConfiguration.set("backpack", "Backpack");
			yamlConfiguration.set("size", "Size");
			yamlConfiguration.set("bpcommand1", "&eCommand sender must be a player.");
			yamlConfiguration.set("bpcommand2", "&ePermission: &6&l%permission&e.");
			yamlConfiguration.set("bpcommand3", "&eMinimum arguments: &6&l%minimumArguments&e.");
			yamlConfiguration.set("bplanguage1", "&eFile &6&l%file &emust exist.");
			yamlConfiguration.set("bplanguage2", "&eLanguage set to file &6&l%file&e.");
			yamlConfiguration.set("bpname1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpname2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpname3", "&eName: &6&l%name&e.");
			yamlConfiguration.set("bpowner1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpowner2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpowner3", "&eOwner removed.");
			yamlConfiguration.set("bpowner4", "&eOwner: &6&l%username&e.");
			yamlConfiguration.set("bpupgrade1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpupgrade2", "&eYou must own this backpack.");
			yamlConfiguration.set("bpupgrade3", "&eBackpack cannot be upgraded.");
			yamlConfiguration.set("bpupgrade4", "&eSize: &6&l%size&e.");
			yamlConfiguration.set("bppassword1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bppassword2", "&eYou must own this backpack.");
			yamlConfiguration.set("bppassword3", "&eBackpack unlocked.");
			yamlConfiguration.set("bppassword4", "&ePassword: &6&l%password&e.");
			yamlConfiguration.set("passwords1", "&eType a password:");
			yamlConfiguration.set("passwords2", "&ePassword incorrect.");
			yamlConfiguration.set("bpunlock1", "&eItem in main hand must be a backpack.");
			yamlConfiguration.set("bpunlock2", "&eBackpack unlocked.");
			try {
				EN_US.createNewFile();
			} catch (IOException exception) {
				Main.info("Creating new file \"en_us.language\" failed.");
				Main.info(exception.getMessage());
				return;
			}
			try {
				yamlConfiguration.save(EN_US);
			} catch (IOException exception) {
				Main.info("Saving file \"en_us.language\" failed.");
				Main.info(exception.getMessage());
				return;
			}
		}
	}

	public static String getString(String path) {
		// Configuration.getString runs Configuration.reload first; a configured language of
		// "en_us" gives languages/en_us.language.
		File file = new File(FOLDER, Configuration.getString("language") + ".language");
		// The fallback recreates any missing built-in file, points the configuration back to
		// "en_uk" and reads that file instead, so a name of a file that does not exist is replaced
		// for later calls too.
		if (!file.exists()) {
			reload();
			Configuration.set("language", "en_uk");
			file = EN_UK;
		}
		YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
		// Converts stored colour codes for display, e.g. "&eSize" becomes "§eSize".
		return yamlConfiguration.getString(path).replace("&", "§");
	}
}
