package ellemex.backpacks.command;

import java.io.File;

import ellemex.backpacks.BPCommand;
import ellemex.backpacks.configuration.Configuration;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.entity.Player;

/**
 * BPLanguage provides support for the bplanguage command.
 *
 */
public class BPLanguage extends BPCommand {
	
	/**
	 * Instantiates a BPLanguage.
	 */
	public BPLanguage() {
		// At least one argument is needed, and only the first is used.
		super("bplanguage", "backpacks.language", 1);
	}
	
	/*
	 * (non-Javadoc)
	 *  @see ellemex.backpacks.BPCommand#execute(org.bukkit.entity.Player, java.lang.String[])
	 */
	@Override
	public void execute(Player player, String[] arguments) {
		File file = new File(Languages.FOLDER, arguments[0] + ".language");
		// Names with a folder part are rejected before the existence check, so the stored language
		// always names a file directly in Languages.FOLDER.
		if(!isPlainName(arguments[0]) || !file.exists()) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("bplanguage1").replace("%file",  file.getName()));
			return;
		}
		
		Configuration.set("language", arguments[0]);
		player.sendMessage(Languages.getString("prefix") + Languages.getString("bplanguage2").replace("%file",  file.getName()));
	}

	/**
	 * Checks that a language name is a single file name without any folder part.
	 * 
	 * @param name the language name.
	 * @return if the name contains no folder part.
	 */
	private static boolean isPlainName(String name) {
		// Both separators are rejected on every platform. The getName comparison catches any other
		// form the platform reads as a path.
		return !name.isEmpty() && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& new File(name).getName().equals(name);
	}

}
