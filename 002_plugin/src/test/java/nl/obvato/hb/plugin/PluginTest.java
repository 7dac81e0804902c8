/*
 * Loads the plugin into a fresh stub server before each test, runs commands as Steve, and uses
 * items by holding a slot and firing an interact event. Results are read from the player and from
 * the world's event log. Here hb must log nothing, so the world events after one use are exactly
 * that use's events. The cooldown is passed by moving the scheduler's clock by hand.
 */
package nl.obvato.hb.plugin;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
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
	private List<String> events;

	@Before
	public void load() throws Exception {
		server = new Server();
		server.loadPlugin(getClass().getClassLoader());
		steve = server.getPlayer("Steve");
		events = steve.getWorld().getEvents();
	}

	/**
	 * Holding the slot first matters, since the event carries no item.
	 */
	private PlayerInteractEvent click(int slot, Action action) throws Exception {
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
		server.dispatchCommand(steve, "hb");
		for (String name : Arrays.asList(steve.getCustomName(), steve.getDisplayName(), steve.getPlayerListName())) {
			assertEquals("\u00A75Herobrine", name);
		}
		assertEquals(80, steve.getMaxHealth(), 0);
		assertEquals(80, steve.getHealth(), 0);
		// hb must also stop Steve from picking up items.
		assertFalse(steve.getCanPickupItems());
		String[] items = {"Eat", "Lightning", "Invisible", "Herobrine's Sword"};
		for (int slot = 0; slot < items.length; slot++) {
			assertEquals(items[slot], steve.getInventory().getContents()[slot].getItemMeta().getDisplayName());
		}
	}

	@Test
	public void deHbUndoesHb() {
		server.dispatchCommand(steve, "hb");
		// Set by hand so the check below shows that de-hb turns flight off.
		steve.setAllowFlight(true);
		server.dispatchCommand(steve, "de-hb");
		for (String name : Arrays.asList(steve.getCustomName(), steve.getDisplayName(), steve.getPlayerListName())) {
			assertEquals("Steve", name);
		}
		assertEquals(20, steve.getMaxHealth(), 0);
		assertEquals(20, steve.getHealth(), 0);
		assertTrue(steve.getCanPickupItems());
		assertFalse(steve.getAllowFlight());
		assertEquals(Arrays.asList(new ItemStack[36]), Arrays.asList(steve.getInventory().getContents()));
	}

	@Test
	public void eatFillsFood() throws Exception {
		server.dispatchCommand(steve, "hb");
		steve.setFoodLevel(3);
		click(0, Action.RIGHT_CLICK_AIR);
		assertEquals(20, steve.getFoodLevel());
		assertEquals("Jummy!", lastMessage());
		assertEquals(Arrays.asList("sound EAT at 0.0 64.0 0.0"), events);
	}

	@Test
	public void lightningStrikesWhereThePlayerLooks() throws Exception {
		server.dispatchCommand(steve, "hb");
		steve.getLocation().setPitch(45);
		click(1, Action.RIGHT_CLICK_AIR);
		// At pitch 45 the sight line from eye height 65.62 drops below y 64 about 2.3 blocks out,
		// which floors to block 0, 63, 1.
		assertEquals(Arrays.asList("lightning at 0.0 63.0 1.0"), events);
		assertEquals(30, steve.getNoDamageTicks());
	}

	@Test
	public void invisibleHidesWithACooldown() throws Exception {
		server.dispatchCommand(steve, "hb");
		click(2, Action.RIGHT_CLICK_AIR);
		assertEquals("INVISIBILITY for 600 ticks at amplifier 1", steve.getActivePotionEffects().get(0).toString());
		// A second use during the cooldown must not add an effect. The count stays at 1 until tick
		// 1200, when the end message comes, and the next use then adds a second effect.
		click(2, Action.RIGHT_CLICK_AIR);
		server.getScheduler().passTicks(1199);
		assertEquals("\u00A7cCooldown!", lastMessage());
		assertEquals(1, steve.getActivePotionEffects().size());
		server.getScheduler().passTicks(1);
		assertEquals("\u00A7bCooldown ended!", lastMessage());
		click(2, Action.RIGHT_CLICK_AIR);
		assertEquals(2, steve.getActivePotionEffects().size());
	}

	@Test
	public void onlyRightClicksWithCustomItemsAreCancelled() throws Exception {
		// Before hb, slot 0 is empty, so the player holds AIR, and a right click on a block must
		// pass through uncancelled.
		assertFalse(click(0, Action.RIGHT_CLICK_BLOCK).isCancelled());
		server.dispatchCommand(steve, "hb");
		assertTrue(click(0, Action.RIGHT_CLICK_AIR).isCancelled());
		assertFalse(click(0, Action.LEFT_CLICK_AIR).isCancelled());
	}
}
