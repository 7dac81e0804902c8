/* Stand-in for the Bukkit API. */
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Snowball {
	private Player shooter;
	private Vector velocity = new Vector(0, 0, 0);

	public Player getShooter() {
		return shooter;
	}

	public void setShooter(Player shooter) {
		this.shooter = shooter;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	/**
	 * Only sets the player's vehicle field, unlike Bukkit's setPassenger, which returns a boolean.
	 */
	public void setPassenger(Player passenger) {
		passenger.vehicle = this;
	}

	@Override
	public String toString() {
		return "Snowball shot by " + shooter.getName() + " at velocity " + velocity;
	}
}
