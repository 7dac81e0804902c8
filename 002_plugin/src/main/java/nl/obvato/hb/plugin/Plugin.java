/*
 * A Bukkit plugin that turns a player into a "Herobrine" persona and back, and gives right-click
 * powers to four named items. The hb command renames the player, raises health to 80 and hands
 * over the items that getCustomItem builds. The de-hb command restores the name and 20 health and
 * empties the inventory. onClick, registered in onEnable, matches the held item by material and
 * display name and calls Eat, Lightning or Invisible. Invisible shares the cooldown list with a
 * delayed task that takes the player off it again.
 */
package nl.obvato.hb.plugin;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Plugin extends JavaPlugin implements Listener{
	
	/**
	 * Players whose invisibility is on cooldown. Invisible adds a player here, and a task
	 * scheduled 1200 ticks later (60 seconds at 20 ticks per second) removes them.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();

	@Override
	public void onEnable() {
		// Registering this instance as a listener is what lets onClick receive
		// PlayerInteractEvent; without it the items have no effect.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable() {
		
	}
	
	public static enum Items {
		Eat,
		Lightning,
		Invisible,
		HBS;
	}

	/**
	 * Builds a single stack of the chosen kind, with a display name and coloured lore. onClick
	 * matches on that display name, so changing a name here disables its power. If an enum
	 * constant has no case, the method returns null.
	 */
	public ItemStack getCustomItem(Items item) {
		ItemStack itemBack = null;
		switch(item) {
		case Eat:
			itemBack = new ItemStack(Material.APPLE, 1);
			ItemMeta meta = itemBack.getItemMeta();

			meta.setDisplayName("Eat");

			ArrayList<String> lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA + "Heals current player!");

			meta.setLore(lore);
			itemBack.setItemMeta(meta);
			break;
		case Lightning:
			itemBack = new ItemStack(Material.ARROW, 1);
			meta = itemBack.getItemMeta();

			meta.setDisplayName("Lightning");

			lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA + "Spawns lightning where you look.");

			meta.setLore(lore);
			itemBack.setItemMeta(meta);
			break;
		case Invisible:
			itemBack = new ItemStack(Material.ENDER_PEARL, 1);
			meta = itemBack.getItemMeta();

			meta.setDisplayName("Invisible");

			lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA + "Makes you invsible for 30 sec");
			lore.add(ChatColor.DARK_RED + "1 minute cooldown");

			meta.setLore(lore);
			itemBack.setItemMeta(meta);
			break;
		case HBS:
			itemBack = new ItemStack(Material.DIAMOND_SWORD, 1);
			meta = itemBack.getItemMeta();

			meta.setDisplayName("Herobrine's Sword");

			lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA + "Your very own sword!");
			lore.add(ChatColor.DARK_RED + "Deadly");

			meta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, 4, false);
			meta.addEnchant(Enchantment.KNOCKBACK, 4, false);
			meta.setLore(lore);
			itemBack.setItemMeta(meta);
			break;
		}
		return itemBack;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("hb")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only a player can use this command!");
				return true;
			}
			sender.sendMessage("You are now Herobrine!");
			Player player = (Player) sender;
			player.setCustomName( ChatColor.DARK_PURPLE +"Herobrine");
			player.setDisplayName(ChatColor.DARK_PURPLE +"Herobrine");
			player.setPlayerListName(ChatColor.DARK_PURPLE + "Herobrine");
			// The maximum has to be raised first, because setHealth rejects a value above the
			// current maximum.
			player.setMaxHealth(80);
			player.setHealth(80);
			player.setCanPickupItems(false);

			player.getInventory().addItem(getCustomItem(Items.Eat));
			player.getInventory().addItem(getCustomItem(Items.Lightning));
			player.getInventory().addItem(getCustomItem(Items.Invisible));
			player.getInventory().addItem(getCustomItem(Items.HBS));
			return true;
		} else if(cmd.getName().equalsIgnoreCase("de-hb")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only a player can use this command!");
				return true;
			}
			sender.sendMessage("You aren't herobrine anymore...");
			Player player = (Player) sender;
			String name = player.getName();
			player.setCustomName(name);
			player.setDisplayName(name);
			player.setPlayerListName(name);
			player.setMaxHealth(20);
			player.setHealth(20);
			player.setCanPickupItems(true);
			player.setAllowFlight(false);
			// This clears the whole inventory, not only the items that hb gave.
			player.getInventory().clear();
			return true;
		} 
		return false;
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		// Only right-clicks count, whether in the air or on a block; left-clicks and physical
		// actions are ignored.
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) ) {
			Player player = e.getPlayer();
			// Custom items are recognised by material plus an exact display name; these strings
			// must match those set in getCustomItem. Only a right-click with a custom item is
			// cancelled, so the Invisible pearl is never thrown.
			if(player.getItemInHand().getType().equals(Material.APPLE)	&& "Eat".equals(player.getItemInHand().getItemMeta().getDisplayName())) {
				e.setCancelled(true);
				Eat(player);
			} else if(player.getItemInHand().getType().equals(Material.ARROW) && "Lightning".equals(player.getItemInHand().getItemMeta().getDisplayName())){
				e.setCancelled(true);
				Lightning(player);
			} else if(player.getItemInHand().getType().equals(Material.ENDER_PEARL) && "Invisible".equals(player.getItemInHand().getItemMeta().getDisplayName())){
				e.setCancelled(true);
				Invisible(player);
				// Adds a fresh Invisible pearl back when the inventory holds no ender pearl of any
				// kind.
				if(!player.getInventory().contains(Material.ENDER_PEARL)) {
					player.getInventory().addItem(getCustomItem(Items.Invisible));
				}
			}
		}
	}
	
	private void Invisible(final Player player) {
		if(cooldown.contains(player)) {
			player.sendMessage(ChatColor.RED + "Cooldown!");
		} else {
			// 600 ticks is 30 seconds, and amplifier 1 means level II.
			player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 600, 1));
			player.sendMessage(ChatColor.GREEN + "You are invisible for 30 seconds!");
			player.sendMessage(ChatColor.BLUE + "Be sure to hold no items!");
			cooldown.add(player);
			// The task runs on the main server thread, so it can change cooldown without racing
			// onClick.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			    public void run() {
			    	cooldown.remove(player);
			        player.sendMessage(ChatColor.AQUA + "Cooldown ended!");
			    }
			}, 1200L);
		}
	}
	
	private void Lightning(Player player) {
		World world = player.getWorld();

		@SuppressWarnings("deprecation")
		Block targetblock = player.getTargetBlock(null, 50);
		Location location = targetblock.getLocation();
		// Gives the caster 30 ticks (1.5 seconds) of damage immunity, which covers a strike on a
		// block close to them.
		player.setNoDamageTicks(30);

		world.strikeLightning(location); 
	}
	
	
	private void Eat(Player player) {
		player.setFoodLevel(20);
		player.sendMessage("Jummy!");

		World world = player.getWorld();
		// 20 is a full food bar. Pitch 2.0 plays the eating sound at its highest pitch.
		world.playSound(player.getLocation(), Sound.EAT, 1.0f, 2.0f);
	}
	
}
