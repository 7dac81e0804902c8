/* Stand-in for the Bukkit API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	private final String name;
	private String customName, displayName, playerListName;
	private double maxHealth = 20, health = 20;
	private int foodLevel = 20, noDamageTicks;
	private boolean canPickupItems = true, allowFlight;
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<PotionEffect> potionEffects = new ArrayList<PotionEffect>();
	private final List<String> messages = new ArrayList<String>();
	private final List<Sound> sounds = new ArrayList<Sound>();
	Snowball vehicle;

	public Player(String name, Location location) {
		this.name = displayName = playerListName = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/**
	 * Health is left above a lowered maximum, unlike Bukkit, which brings it down to the new
	 * maximum.
	 */
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Accepts any value, unlike Bukkit, which throws IllegalArgumentException outside 0 to the
	 * maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean getCanPickupItems() {
		return canPickupItems;
	}

	public void setCanPickupItems(boolean canPickupItems) {
		this.canPickupItems = canPickupItems;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public int getNoDamageTicks() {
		return noDamageTicks;
	}

	public void setNoDamageTicks(int noDamageTicks) {
		this.noDamageTicks = noDamageTicks;
	}

	public List<PotionEffect> getActivePotionEffects() {
		return potionEffects;
	}

	public void addPotionEffect(PotionEffect effect) {
		// Appends even a second effect of the same type, whereas Bukkit's addPotionEffect returns
		// false and adds nothing when that type is already active.
		potionEffects.add(effect);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Snowball getVehicle() {
		return vehicle;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held slot's item, or AIR when that slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItemInHand();
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/** The sounds played to this player alone. */
	public List<Sound> getSounds() {
		return sounds;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}

	public <T> T launchProjectile(Class<T> type) {
		getWorld().getEvents().add("projectile " + type.getSimpleName() + " at " + location);
		// A Snowball is made whatever type is asked for, so other types throw ClassCastException,
		// and it has no shooter, unlike Bukkit.
		return type.cast(new Snowball());
	}

	/**
	 * The first solid block on the line of sight from the eyes within maxDistance blocks, else the block
	 * maxDistance away on that line; only air is seen through.
	 */
	public Block getTargetBlock(Set<Byte> transparent, int maxDistance) {
		// Ignores the transparent set, so only the ground stops the line.
		Vector direction = location.getDirection();
		double eyes = location.getY() + 1.62, distance = 0;
		while (distance < maxDistance && Math.floor(eyes + direction.getY() * distance) >= World.GROUND) {
			distance += 0.1;
		}
		return new Block(new Location(getWorld(), (int) Math.floor(location.getX() + direction.getX() * distance),
				(int) Math.floor(eyes + direction.getY() * distance),
				(int) Math.floor(location.getZ() + direction.getZ() * distance), 0, 0));
	}

	@Override
	public String toString() {
		return name + ": custom name " + customName + ", display name " + displayName + ", list name " + playerListName
				+ ", health " + health + "/" + maxHealth + ", food " + foodLevel + ", can pick up items " + canPickupItems
				+ ", allow flight " + allowFlight + ", no-damage ticks " + noDamageTicks + ", effects " + potionEffects
				+ ", vehicle " + vehicle + "\ninventory " + Arrays.asList(inventory.getContents()) + "\narmour "
				+ Arrays.asList(inventory.getArmorContents());
	}
}
