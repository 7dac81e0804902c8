/*
 * Loads the plugin into a fresh stub server before each test and plays Steve's actions through it.
 * The hb command turns him into Herobrine, and an item is then used by holding its slot and firing
 * a right-click interact event. Results are read from the player and from the world's event log,
 * whose strings record sounds, lightning and explosions with their coordinates. Cooldowns pass
 * only when a test moves the scheduler's clock by hand.
 */
package nl.obvato.hb.plugin;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/** Loads the plugin as the server does and drives each job through the server. */
public class PluginTest {
	private Server server;
	private Player steve;
	/**
	 * This is the world's own list, so it keeps growing as the plugin acts. In these tests hb logs
	 * the LEVEL_UP sound first, so a later action's events start at index 1.
	 */
	private List<String> events;

	@Before
	public void load() throws Exception {
		// A new Server also replaces the static Bukkit.server, so each test gets its own players,
		// log and clock.
		server = new Server();
		server.loadPlugin(getClass().getClassLoader());
		steve = server.getPlayer("Steve");
		events = steve.getWorld().getEvents();
	}

	private PlayerInteractEvent click(int slot, Action action) throws Exception {
		// The event carries no item, so the handler can only reach the item through the player's
		// held slot.
		steve.getInventory().setHeldItemSlot(slot);
		PlayerInteractEvent event = new PlayerInteractEvent(steve, action);
		server.getPluginManager().callEvent(event);
		return event;
	}

	private String lastMessage() {
		return steve.getMessages().get(steve.getMessages().size() - 1);
	}

	@Test
	public void hbMakesHerobrine() {
		// The apple takes slot 0. Since slot 0 must then hold Eat and slot 6 must hold nothing, hb
		// has to replace the inventory, not add to it.
		steve.getInventory().addItem(new ItemStack(Material.APPLE, 1));
		server.dispatchCommand(steve, "hb");
		for (String name : Arrays.asList(steve.getCustomName(), steve.getDisplayName(), steve.getPlayerListName())) {
			assertEquals("\u00A75Herobrine", name);
		}
		assertEquals(80, steve.getMaxHealth(), 0);
		assertEquals(80, steve.getHealth(), 0);
		String[] items = {"Eat", "Lightning", "Invisible", "Jump", "Herobrine's Sword", "Ultimate", null};
		for (int slot = 0; slot < items.length; slot++) {
			ItemStack item = steve.getInventory().getContents()[slot];
			assertEquals(items[slot], item == null ? null : item.getItemMeta().getDisplayName());
		}
		ItemStack[] armour = steve.getInventory().getArmorContents();
		assertEquals(Material.DIAMOND_BOOTS, armour[0].getType());
		assertEquals(Material.LEATHER_LEGGINGS, armour[1].getType());
		assertEquals(Material.IRON_CHESTPLATE, armour[2].getType());
		assertEquals(Material.SKULL_ITEM, armour[3].getType());
		assertEquals(1, armour[3].getDurability());
		// 0.0 64.0 0.0 is spawn, the origin on the ground.
		assertEquals(Arrays.asList("sound LEVEL_UP at 0.0 64.0 0.0"), events);
		assertEquals(Arrays.asList("You are now Herobrine!"), steve.getMessages());
	}

	@Test
	public void deHbUndoesHb() {
		server.dispatchCommand(steve, "hb");
		// Turned off by hand so the check below shows that de-hb sets it back.
		steve.setCanPickupItems(false);
		server.dispatchCommand(steve, "de-hb");
		for (String name : Arrays.asList(steve.getCustomName(), steve.getDisplayName(), steve.getPlayerListName())) {
			assertEquals("Steve", name);
		}
		assertEquals(20, steve.getMaxHealth(), 0);
		assertEquals(20, steve.getHealth(), 0);
		assertTrue(steve.getCanPickupItems());
		assertEquals(Arrays.asList(new ItemStack[36]), Arrays.asList(steve.getInventory().getContents()));
		assertEquals(Arrays.asList(new ItemStack[4]), Arrays.asList(steve.getInventory().getArmorContents()));
		assertEquals("sound ANVIL_BREAK at 0.0 64.0 0.0", events.get(1));
	}

	@Test
	public void hbHelpSendsEightLines() {
		server.dispatchCommand(steve, "hb-help");
		assertEquals(8, steve.getMessages().size());
		assertEquals("Info about the Herobrine Island Plugin:", steve.getMessages().get(0));
	}

	@Test
	public void eatFillsFood() throws Exception {
		server.dispatchCommand(steve, "hb");
		steve.setFoodLevel(3);
		click(0, Action.RIGHT_CLICK_AIR);
		assertEquals(20, steve.getFoodLevel());
		assertEquals("Jummy!", lastMessage());
		assertEquals("sound EAT at 0.0 64.0 0.0", events.get(1));
	}

	@Test
	public void lightningStrikesWhereThePlayerLooks() throws Exception {
		server.dispatchCommand(steve, "hb");
		// At pitch 45 the stub's getTargetBlock steps along the sight line from eye height 65.62
		// until it drops below y 64, about 2.3 blocks out. That point floors to block 0, 63, 1.
		steve.getLocation().setPitch(45);
		click(1, Action.RIGHT_CLICK_AIR);
		assertEquals("lightning at 0.0 63.0 1.0", events.get(1));
		assertEquals(30, steve.getNoDamageTicks());
	}

	@Test
	public void jumpRidesASnowball() throws Exception {
		server.dispatchCommand(steve, "hb");
		steve.getLocation().setYaw(90);
		steve.getLocation().setPitch(-30);
		click(3, Action.RIGHT_CLICK_AIR);
		assertSame(steve, steve.getVehicle().getShooter());
		// Yaw 90 and pitch -30 give a direction near (-0.87, 0.5, 0), so the velocity should be
		// near (-8.7, 5, 0). Vector defines no equals, so the two are compared as strings.
		assertEquals(steve.getLocation().getDirection().multiply(10).toString(), steve.getVehicle().getVelocity().toString());
		// This sound goes to the player alone, so it is not in the world log.
		assertEquals(Arrays.asList(Sound.WITHER_SHOOT), steve.getSounds());
		assertEquals(130, steve.getNoDamageTicks());
	}

	/** Uses the item in the slot twice, then again once the cooldown has passed. */
	private void assertCooldown(int slot, long ticks, String ended) throws Exception {
		server.dispatchCommand(steve, "hb");
		assertTrue(click(slot, Action.RIGHT_CLICK_AIR).isCancelled());
		int done = events.size();
		click(slot, Action.RIGHT_CLICK_AIR);
		// The clock is still at 0, so after ticks-1 ticks the cooldown is one tick short. The
		// second click must have produced only the cooldown message and no world event.
		server.getScheduler().passTicks(ticks - 1);
		assertEquals("\u00A7cCooldown!", lastMessage());
		assertEquals(done, events.size());
		server.getScheduler().passTicks(1);
		assertEquals(ended, lastMessage());
		click(slot, Action.RIGHT_CLICK_AIR);
		// A use after the cooldown must log exactly the events of the first use.
		assertEquals(events.subList(1, done), events.subList(done, events.size()));
	}

	@Test
	public void ultimateExplodesWithACooldown() throws Exception {
		assertCooldown(5, 2400, "\u00A7aCooldown ended for Ultimate!");
		assertEquals(Arrays.asList("explosion of power 4.0 with fire at 0.0 64.0 0.0", "lightning at 0.0 64.0 0.0",
				"lightning at 0.0 64.0 0.0", "lightning at 0.0 64.0 0.0"), events.subList(1, 5));
	}

	@Test
	public void invisibleHidesWithACooldown() throws Exception {
		assertCooldown(2, 1200, "\u00A7aCooldown ended for Invisible!");
		assertEquals("INVISIBILITY for 600 ticks at amplifier 1", steve.getActivePotionEffects().get(0).toString());
		assertEquals("sound PORTAL at 0.0 64.0 0.0", events.get(1));
	}

	@Test
	public void harmlessMistakesDoNothing() throws Exception {
		server.dispatchCommand(steve, "hb");
		steve.setFoodLevel(3);
		assertFalse(click(0, Action.LEFT_CLICK_AIR).isCancelled());
		// Slots 0 to 5 are full, so the apple lands in slot 6, and using it must not feed.
		steve.getInventory().addItem(new ItemStack(Material.APPLE, 1));
		click(6, Action.RIGHT_CLICK_AIR);
		assertEquals(3, steve.getFoodLevel());
		// Only a name absent from plugin.yml's commands gets the server's Unknown command reply.
		server.dispatchCommand(steve, "fly");
		assertEquals("Unknown command", lastMessage());
	}
}
