/*
 * Turns a player into a heavily armoured "Herobrine" character through chat commands and reacts to
 * right-clicks with special items that trigger abilities. The /hb command wipes the inventory,
 * raises max health and hands out items built by getCustomItem. /de-hb resets names and health and
 * wipes the inventory again. Right-clicks arrive in onClick, which rebuilds each item with
 * getCustomItem and compares it to the held stack to choose an ability. Two ability methods share
 * per-player cooldown lists that scheduled tasks clear on the server thread.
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
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The same instance is both the plugin and its event listener, so the cooldown lists are shared by
 * every command and click handler.
 */
public class Plugin extends JavaPlugin implements Listener{
	
	/**
	 * Players listed here cannot use Invisible; an entry is added on use and removed by a task
	 * scheduled 1200 ticks later.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();
	/**
	 * Players listed here cannot use Ultimate; entries live for 2400 ticks, which is two minutes
	 * at the standard 20 ticks per second.
	 */
	ArrayList<Player> ultimateCooldown = new ArrayList<Player>();
	
	public void onEnable(){
		// Without this registration onClick is never called and the abilities do nothing, while
		// the commands still work.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable(){
		
	}
	
	/**
	 * Keys that getCustomItem turns into item stacks and that isCustomItem uses to recognise a
	 * held item.
	 */
	public enum Items{
		Eat,
		Lightning,
		Invisible,
		HBS,
		Boots,
		Chest,
		Leggings,
		Ultimate,
		Jump,
		Helmet;
	}
	
	/**
	 * Builds a new stack on every call, with a fixed material, name, lore and enchantments per
	 * key. isCustomItem matches held items against this output, so changing any name, lore line or
	 * enchantment here stops items already in players' inventories from triggering their ability.
	 */
	public ItemStack getCustomItem(Items item) {
		ItemStack is = null;
		switch(item){
		case Eat:
			is = new ItemStack(Material.APPLE, 1);
			ItemMeta im = is.getItemMeta();
			im.setDisplayName("Eat");
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA+ "Heals current player!");
			im.setLore(lore);
			is.setItemMeta(im);
			break;
		case Lightning:
			is = new ItemStack(Material.ARROW, 1);
			ItemMeta im2 = is.getItemMeta();
			im2.setDisplayName("Lightning");
			ArrayList<String> lore2 = new ArrayList<String>();
			lore2.add(ChatColor.AQUA+ "Spawns lightning where you look.");
			im2.setLore(lore2);
			is.setItemMeta(im2);
			break;
		case Invisible:
			is = new ItemStack(Material.ENDER_PEARL, 1);
			ItemMeta im3 = is.getItemMeta();
			im3.setDisplayName("Invisible");
			ArrayList<String> lore3 = new ArrayList<String>();
			lore3.add(ChatColor.AQUA+ "Makes you invsible for 30 sec");
			lore3.add(ChatColor.DARK_RED + "1 minute cooldown");
			im3.setLore(lore3);
			is.setItemMeta(im3);
			break;
		case HBS:
			is = new ItemStack(Material.DIAMOND_SWORD, 1);
			ItemMeta im4 = is.getItemMeta();
			im4.setDisplayName("Herobrine's Sword");
			ArrayList<String> lore4 = new ArrayList<String>();
			lore4.add(ChatColor.AQUA + "Your very own sword!");
			lore4.add(ChatColor.DARK_RED + "Deadly");
			im4.addEnchant(Enchantment.DAMAGE_ARTHROPODS , 4, false);
			im4.addEnchant(Enchantment.KNOCKBACK , 4, false);
			im4.setLore(lore4);
			is.setItemMeta(im4);
			break;
		case Boots:
			is = new ItemStack(Material.DIAMOND_BOOTS, 1);
			ItemMeta im5 = is.getItemMeta();
			im5.setDisplayName(ChatColor.BOLD + "" + ChatColor.BLUE + "Herobrine's boots");
			ArrayList<String> lore5 = new ArrayList<String>();
			lore5.add(ChatColor.AQUA + "Your own boots!");
			lore5.add(ChatColor.GREEN + "Safe");
			im5.addEnchant(Enchantment.PROTECTION_FALL , 4, false);
			im5.addEnchant(Enchantment.PROTECTION_FIRE , 4, false);
			im5.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL , 4, false);
			im5.addEnchant(Enchantment.PROTECTION_EXPLOSIONS , 4, false);
			im5.addEnchant(Enchantment.PROTECTION_PROJECTILE , 4, false);
			im5.setLore(lore5);
			is.setItemMeta(im5);
			break;
		case Chest:
			is = new ItemStack(Material.IRON_CHESTPLATE, 1);
			ItemMeta im6 = is.getItemMeta();
			im6.setDisplayName(ChatColor.BOLD + "" + ChatColor.BLUE + "Herobrine's chestplate");
			ArrayList<String> lore6 = new ArrayList<String>();
			lore6.add(ChatColor.AQUA + "Your own chestplate!");
			lore6.add(ChatColor.GREEN + "Safe");
			im6.addEnchant(Enchantment.PROTECTION_FALL , 4, false);
			im6.addEnchant(Enchantment.PROTECTION_FIRE , 4, false);
			im6.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL , 4, false);
			im6.addEnchant(Enchantment.PROTECTION_EXPLOSIONS , 4, false);
			im6.addEnchant(Enchantment.PROTECTION_PROJECTILE , 4, false);
			im6.setLore(lore6);
			is.setItemMeta(im6);
			break;
		case Leggings:
			is = new ItemStack(Material.LEATHER_LEGGINGS, 1);
			ItemMeta im7 = is.getItemMeta();
			im7.setDisplayName(ChatColor.BOLD + "" + ChatColor.BLUE + "Herobrine's ancient leggings");
			ArrayList<String> lore7 = new ArrayList<String>();
			lore7.add(ChatColor.AQUA + "Your own leggings!");
			lore7.add(ChatColor.YELLOW + "Made from cow leather");
			im7.addEnchant(Enchantment.PROTECTION_FALL , 4, false);
			im7.addEnchant(Enchantment.PROTECTION_FIRE , 4, false);
			im7.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL , 4, false);
			im7.addEnchant(Enchantment.PROTECTION_EXPLOSIONS , 4, false);
			im7.addEnchant(Enchantment.PROTECTION_PROJECTILE , 4, false);
			im7.setLore(lore7);
			is.setItemMeta(im7);
			break;
		case Ultimate:
			is = new ItemStack(Material.TORCH, 1);
			ItemMeta im8 = is.getItemMeta();
			im8.setDisplayName("Ultimate");
			ArrayList<String> lore8 = new ArrayList<String>();
			lore8.add(ChatColor.DARK_PURPLE + "Super powers!");
			lore8.add(ChatColor.RED + "2 minute cooldown");
			im8.addEnchant(Enchantment.PROTECTION_FIRE , 4, false);
			im8.addEnchant(Enchantment.PROTECTION_EXPLOSIONS , 4, false);
			im8.addEnchant(Enchantment.PROTECTION_PROJECTILE , 4, false);
			im8.setLore(lore8);
			is.setItemMeta(im8);
			break;
		case Jump:
			is = new ItemStack(Material.GLOWSTONE_DUST, 1);
			ItemMeta im9 = is.getItemMeta();
			im9.setDisplayName("Jump");
			ArrayList<String> lore9 = new ArrayList<String>();
			lore9.add(ChatColor.DARK_AQUA + "Jump to the sky!");
			im9.setLore(lore9);
			is.setItemMeta(im9);
			break;
		case Helmet:
			is = new ItemStack(Material.getMaterial(397), 1, (short)1);
			ItemMeta im10 = is.getItemMeta();
			im10.setDisplayName(ChatColor.BOLD + "" + ChatColor.BLUE + "Herobrine's head!");  
			ArrayList<String> lore10 = new ArrayList<String>();
			lore10.add(ChatColor.DARK_RED + "Scary!!!");  
			im10.setLore(lore10);
			is.setItemMeta(im10);
			break;
		default:
			break;
		}
		// Null is only returned through the default branch, which no current enum value reaches.
		return is;
	}
	
	/**
	 * Dispatches on the command name, ignoring case. /hb and /de-hb need a Player sender; /hb-help
	 * answers any sender, including the console.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		//hb start
		if (cmd.getName().equalsIgnoreCase("hb")){
			if (!(sender instanceof Player)){
				sender.sendMessage("Only a player can use this command!");
				return true;
			}
			sender.sendMessage("You are now Herobrine!");
			Player player = (Player) sender;
			// Both the main inventory and the armour slots are emptied before the kit is given, so
			// the added items always have free slots.
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			String name = ChatColor.DARK_PURPLE + "Herobrine";
			player.setCustomName(name);
			player.setDisplayName(name);
			player.setPlayerListName(name);
			// Max health is raised before health is set, because Bukkit rejects a health value
			// above the current maximum. 80 health is four times the default 20.
			player.setMaxHealth( 80.0D );
			player.setHealth( 80.0D );
			player.getInventory().addItem(getCustomItem(Items.Eat));
			player.getInventory().addItem(getCustomItem(Items.Lightning));
			player.getInventory().addItem(getCustomItem(Items.Invisible));
			player.getInventory().addItem(getCustomItem(Items.Jump));
			player.getInventory().addItem(getCustomItem(Items.HBS));
			player.getInventory().addItem(getCustomItem(Items.Ultimate));
			// Armour goes straight into the armour slots rather than through addItem, so the
			// player is wearing it at once.
			player.getInventory().setBoots(getCustomItem(Items.Boots));
			player.getInventory().setChestplate(getCustomItem(Items.Chest));
			player.getInventory().setLeggings(getCustomItem(Items.Leggings));
			player.getInventory().setHelmet(getCustomItem(Items.Helmet));
			World world = player.getWorld();
			world.playSound(player.getLocation(), Sound.LEVEL_UP, 5.0F, 2.0F);
			return true;
			}
		//hb end
		
		//de-hb start
		if (cmd.getName().equalsIgnoreCase("de-hb")){
			if (!(sender instanceof Player)){
				sender.sendMessage("Only a player can use this command!");
				return true;
			}
			sender.sendMessage("You aren't herobrine anymore...");
			Player player = (Player) sender;
			// The account name is written back into all three name fields that /hb overwrote.
			String name = player.getName();
			player.setCustomName(name);
			player.setDisplayName(name);
			player.setPlayerListName(name);
			// Max health is lowered first, so the following setHealth(20) is within range.
			player.setMaxHealth(20.0D);
			player.setHealth(20.0D);
			player.setCanPickupItems(true);
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			World world = player.getWorld();
			world.playSound(player.getLocation(), Sound.ANVIL_BREAK, 5.0F, 2.0F);
			return true;
			}
		//de-hb end
		
		//hb-help start
		if (cmd.getName().equalsIgnoreCase("hb-help")){
			sender.sendMessage("Info about the Herobrine Island Plugin:");
			sender.sendMessage("use /hb to become herobrine");
			sender.sendMessage("use /de-hb to become normal again");
			sender.sendMessage("use /hb-help to bring up this menu");
			sender.sendMessage("all change commands will clear both your inventory and");
			sender.sendMessage("your armor inventory!");
			sender.sendMessage("for more information go to:");
			sender.sendMessage("http://info.example/plugin");
			return true;
		}
		//hb-help end
		
		return false;	
		}
	
	@EventHandler
	public void onClick(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
            //Eat code start
            if (isCustomItem(player.getItemInHand(), Items.Eat)) {
                    Eat(player);
            }
            //Eat code end
            else if (isCustomItem(player.getItemInHand(), Items.Lightning)) {
            	Lightning(player);
            }
            else if (isCustomItem(player.getItemInHand(), Items.Jump)) {
            	Jump(player);
            }
            else if (isCustomItem(player.getItemInHand(), Items.Ultimate)) {
            	Ultimate(player);
            	// Cancelling stops the default right-click use of the held torch, such as placing
            	// it on a block.
            	event.setCancelled(true);
            	// Checks for any torch at all, not only the Ultimate item. A fresh Ultimate item
            	// is added only when the inventory holds no torch.
            	if(!player.getInventory().contains(Material.TORCH)){
            		player.getInventory().addItem(getCustomItem(Items.Ultimate));
            	}
            }
            else if (isCustomItem(player.getItemInHand(), Items.Invisible)) {
            	Invisible(player);
            	// Cancelling stops the held ender pearl from being thrown.
            	event.setCancelled(true);
            	// As with the torch, any ender pearl in the inventory counts. A new Invisible item
            	// is added only when none is left.
            	if(!player.getInventory().contains(Material.ENDER_PEARL)){
            		player.getInventory().addItem(getCustomItem(Items.Invisible));
            	}
            }
		}
	 }
		
	private boolean isCustomItem(ItemStack held, Items item) {
		// isSimilar ignores stack size, so a stack of several matching items still counts. A null
		// hand never matches.
		return held != null && held.isSimilar(getCustomItem(item));
	}

	/**
	 * Launches a snowball along the look direction at ten times the unit vector and seats the
	 * player on it, so the player travels with the projectile.
	 */
	private void Jump(Player player) {
		Location playerloc = player.getLocation();
		player.playSound(playerloc, Sound.WITHER_SHOOT, 2.0F, 1.0F);
		Snowball sb = player.launchProjectile(Snowball.class);
		sb.setShooter(player);
		sb.setVelocity(player.getLocation().getDirection().multiply(10.0));
		sb.setPassenger(player);
		// 130 ticks of damage immunity cover the flight and the landing.
		player.setNoDamageTicks(130);
	}

	/**
	 * Runs only when the player is not on the Ultimate cooldown. Otherwise it just reports the
	 * cooldown.
	 */
	private void Ultimate(final Player player) {
		if(ultimateCooldown.contains(player)){
			player.sendMessage(ChatColor.RED + "Cooldown!");
		}else{
			player.sendMessage(ChatColor.BLUE + "You have used your Ultimate!");
			player.sendMessage(ChatColor.DARK_RED + "Ultimate has a 2min cooldown!");
			World world = player.getWorld();
			Location playerspot = player.getLocation();
			// Immunity is set before the explosion and lightning, so the player is not hurt by
			// their own blast at the same spot.
			player.setNoDamageTicks(50);
			// The explosion has power 4 and the true flag sets fire. Three lightning strikes then
			// hit the same location.
			world.createExplosion(playerspot, 4F, true);
			world.strikeLightning(playerspot);
			world.strikeLightning(playerspot);
			world.strikeLightning(playerspot);
			ultimateCooldown.add(player);
			// The player is added to the list first, then a single delayed task on the main thread
			// removes them after 2400 ticks and reports it. Using the ability again during that
			// time never schedules a second task.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
        		public void run() {
					ultimateCooldown.remove(player);
					player.sendMessage(ChatColor.GREEN + "Cooldown ended for Ultimate!");
        			}
    		}, 2400L);
			}
	}

	/**
	 * Same cooldown pattern as Ultimate, but using the cooldown list and a 1200-tick delay.
	 */
	private void Invisible(final Player player) {
		if(cooldown.contains(player)){
				player.sendMessage(ChatColor.RED + "Cooldown!");
			}else{
				// 600 ticks is 30 seconds at 20 ticks per second. Amplifier 1 means effect level
				// II.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 600, 1));
				player.sendMessage(ChatColor.GREEN + "You are invisible for 30 seconds!");
				player.sendMessage(ChatColor.BLUE + "Be sure to hold no items!");
				World world = player.getWorld();
				Location location = player.getLocation();
				world.playSound(location, Sound.PORTAL, 2.0F, 1.0F);
				cooldown.add(player);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
        			@Override
        			public void run() {
        				cooldown.remove(player);
        				player.sendMessage(ChatColor.GREEN + "Cooldown ended for Invisible!");
        			}
    				}, 1200L);
			}
	}

	/**
	 * Strikes lightning at the block the player looks at, up to 50 blocks away.
	 */
	private void Lightning(Player player) {
		World world = player.getWorld();
		// With a null set of transparent materials, Bukkit treats only air as see-through. If no
		// solid block is in range, the result is the last block checked on the line of sight.
		Block targetblock = player.getTargetBlock(null, 50);
		Location location = targetblock.getLocation();
		// 30 ticks of immunity protect the player when the target block is close by.
		player.setNoDamageTicks(30);
		world.strikeLightning(location);
	}

	/**
	 * Sets food level to 20, the full hunger bar. Health and saturation are left unchanged.
	 */
	private void Eat(Player player) {
		player.setFoodLevel(20);
		player.sendMessage("Jummy!");
		World world = player.getWorld();
		world.playSound(player.getLocation(), Sound.EAT, 1.0F, 2.0F);
	}
	
}
