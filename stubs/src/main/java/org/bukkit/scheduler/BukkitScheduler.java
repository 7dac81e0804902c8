/* Stand-in for the Bukkit API. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> dueTicks = new LinkedHashMap<Runnable, Long>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Scheduling the same Runnable again only moves its due tick, whereas Bukkit would run it
		// twice.
		dueTicks.put(task, tick + delay);
	}

	/** Moves time on tick by tick, running each task once its tick has come. */
	public void passTicks(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Runnable task : new ArrayList<Runnable>(dueTicks.keySet())) {
				if (dueTicks.get(task) <= tick) {
					dueTicks.remove(task);
					task.run();
				}
			}
		}
	}
}
