/* Stand-in for the Bukkit API. */
package org.bukkit;

public enum Material {
	AIR(0), TORCH(50), APPLE(260), ARROW(262), DIAMOND_SWORD(276), LEATHER_LEGGINGS(300), IRON_CHESTPLATE(307),
	DIAMOND_BOOTS(313), GLOWSTONE_DUST(348), ENDER_PEARL(368), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
