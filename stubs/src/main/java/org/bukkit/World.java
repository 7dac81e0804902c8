/* Stand-in for the Bukkit API. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** A flat world: every block below y = 64 is solid. */
public class World {
	public static final int GROUND = 64;

	private final List<String> events = new ArrayList<String>();

	public Location getSpawnLocation() {
		return new Location(this, 0, GROUND, 0, 0, 0);
	}

	/** What happened in this world, in order, for the console and the tests. */
	public List<String> getEvents() {
		return events;
	}

	/**
	 * Sounds, lightning and explosions are only logged here, whereas Bukkit plays, strikes and
	 * explodes in the world.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		events.add("sound " + sound + " at " + location);
	}

	public void strikeLightning(Location location) {
		events.add("lightning at " + location);
	}

	public void createExplosion(Location location, float power, boolean setFire) {
		events.add("explosion of power " + power + (setFire ? " with fire" : "") + " at " + location);
	}
}
