package ellemex.backpacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ellemex.backpacks.configuration.Backpacks;
import ellemex.backpacks.configuration.Languages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * BPListener handles backpack related events.
 *
 */
public class BPListener implements Listener {

	/**
	 * Players who must enter a password, mapped to the identifier of the backpack they tried to open.
	 */
	public static Map<Player, String> passwords = Collections.synchronizedMap(new HashMap<Player, String>());

	/**
	 * Instantiates a BPListener.
	 */
	public BPListener() {
		// Registers itself on construction. A second instance would receive every event twice.
		Main.INSTANCE.getServer().getPluginManager().registerEvents(this, Main.INSTANCE);
	}
	
	/**
	 * Used to register new backpacks.
	 * 
	 * @param event the event which called this method.
	 */
	@EventHandler
	public void onItemCraft(CraftItemEvent event) {
		// Only the backpack recipe is handled. Other crafts pass through.
		if(!event.getRecipe().getResult().equals(BPItemStack.BACKPACK)) {
			return;
		}
		
		// Shift-clicks and other bulk actions are cancelled, so only single pickups create a
		// backpack and an identifier.
		if(!event.getAction().equals(InventoryAction.PICKUP_ONE) &&
				!event.getAction().equals(InventoryAction.PICKUP_HALF) &&
				!event.getAction().equals(InventoryAction.PICKUP_ALL) &&
				!event.getAction().equals(InventoryAction.PICKUP_SOME)) {
			
			event.setCancelled(true);
			return;
		}
		
		ItemStack itemStack = event.getCurrentItem();
		// The item must still equal the template, that is, unnamed and without lore.
		if(!itemStack.equals(BPItemStack.BACKPACK)) {
			return;
		}	
				
		// Every crafted backpack gets a new identifier hidden in its lore. Its inventory starts at
		// nine slots, shown as size 1.
		String identifier = Backpacks.add();
		ItemMeta itemMeta =itemStack.getItemMeta();
		itemMeta.setLore(new ArrayList<>(Arrays.asList(new String[] {
				ChatColor.YELLOW + Languages.getString("size") + ": " + ChatColor.GOLD + 
				"" + ChatColor.BOLD + 1 + BPItemStack.hideString(identifier)
		})));
		itemStack.setItemMeta(itemMeta);

		// The inventory title is the item's display name, which isBackpack later compares.
		Backpacks.inventories.put(identifier, Bukkit.createInventory(null, 9, itemMeta.getDisplayName()));
		Backpacks.reload();
	}
	
	/**
	 * Used to open backpack inventories.
	 * 
	 * @param event the event which called this method.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {		
		if(!event.getAction().equals(Action.RIGHT_CLICK_AIR) && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		
		ItemStack itemStack = event.getItem();
		if(!BPItemStack.isBackpack(itemStack)) {
			return;
		}
		
		String identifier = BPItemStack.getIdentifier(itemStack);
		Player player = event.getPlayer();
		// While a password prompt is pending, further right-clicks are ignored.
		if(passwords.containsKey(player)) {
			return;
		}
		
		// An empty password means the backpack is unlocked.
		if(!Backpacks.getPassword(identifier).equals("")) {
			passwords.put(player, identifier);
			player.sendMessage(Languages.getString("prefix") + Languages.getString("passwords1"));
		}
		else {
			player.openInventory(Backpacks.inventories.get(identifier));
		}
	}
	
	/**
	 * Used to handle passwords.
	 * 
	 * @param event the event which called this method.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {		
		Player player = event.getPlayer();
		if(!passwords.containsKey(player)) {
			return;
		}
		
		// Cancelled so the typed password is not broadcast to chat.
		event.setCancelled(true);
		String identifier = passwords.get(player);		
		String password = Backpacks.getPassword(identifier);
		// The entry is removed before the check, so one wrong answer ends the prompt and the
		// player must right-click again.
		passwords.remove(player);
		
		if(!event.getMessage().equals(password)) {
			player.sendMessage(Languages.getString("prefix") + Languages.getString("passwords2"));
		}
		else {
			// Chat arrives off the main thread, so the inventory is opened there.
			Bukkit.getScheduler().runTask(Main.INSTANCE, () -> player.openInventory(Backpacks.inventories.get(identifier)));
		}
	}
	
	/**
	 * Used to reload backpacks.
	 * 
	 * @param event the event which called this method.
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		// Only backpack inventories trigger a reload.
		if(Backpacks.inventories.containsValue(event.getInventory())) {
			Backpacks.reload();
		}
	}
	
}
