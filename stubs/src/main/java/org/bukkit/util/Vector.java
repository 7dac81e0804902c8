/* Stand-in for the Bukkit API. */
package org.bukkit.util;

/**
 * Has no equals, unlike Bukkit's Vector.
 */
public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector multiply(double factor) {
		return new Vector(x * factor, y * factor, z * factor);
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
