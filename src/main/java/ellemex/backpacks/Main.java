package ellemex.backpacks;

import java.io.File;

import ellemex.backpacks.command.BPLanguage;
import ellemex.backpacks.command.BPName;
import ellemex.backpacks.command.BPOwner;
import ellemex.backpacks.command.BPPassword;
import ellemex.backpacks.command.BPUnlock;
import ellemex.backpacks.command.BPUpgrade;
import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Configuration;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main is the main class that extends JavaPlugin.
 *
 */
public class Main extends JavaPlugin {
	
	/**
	 * The singleton instance.
	 */
	public static Main INSTANCE;
	
	/**
	 * The version as a double.
	 */
	public static double VERSION;
	
	/**
	 * The plugin folder.
	 */
	public static File FOLDER;
	
	/*
	 * (non-Javadoc)
	 * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
	 */
	@Override
	public void onEnable() {
		// INSTANCE must be set first, because BPItemStack's key and every command and listener
		// constructor read it.
		INSTANCE = this;		
		// The plugin.yml version must parse as a double. For example, "1.2" works, but "1.2.3"
		// throws and enabling fails.
		VERSION = Double.parseDouble(INSTANCE.getDescription().getVersion());
		FOLDER = INSTANCE.getDataFolder();
		
		// BPItemStack.reload reads the "backpack" name from Languages, so languages must load
		// before it.
		Configuration.reload();
		Languages.reload();
		Backpacks.reload();
		BPItemStack.reload();
		// Listener and commands register themselves in their constructors, so no reference is
		// kept.
		new BPListener();
		new BPLanguage();
		new BPOwner();
		new BPName();
		new BPUpgrade();
		new BPPassword();
		new BPUnlock();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.bukkit.plugin.java.JavaPlugin#onDisable()
	 */
	@Override
	public void onDisable() {
		Backpacks.reload();
	}
	
	/**
	 * Logs a message to console.
	 * 
	 * @param msg the message to log.
	 */
	public static void info(String msg) {
		INSTANCE.getLogger().info(msg);
	}
	
}
