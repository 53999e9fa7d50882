package com.torsalia.core.utils;

/**
 * Class lookups by simple name in the server's versioned packages.
 */
public final class UtilReflection {

	/**
	 * Must match the server's package version, as in the v1_9_R2 imports; otherwise every lookup
	 * throws ClassNotFoundException.
	 */
	public static final String VERSION = "v1_9_R2";

	private UtilReflection() {

	}

	/**
	 * An NMS class, e.g. "ItemStack" gives net.minecraft.server.v1_9_R2.ItemStack.
	 */
	public static Class<?> getCraftClass(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + VERSION + "." + name);
	}

	/**
	 * A CraftBukkit class, e.g. "inventory.CraftItemStack" gives
	 * org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack.
	 */
	public static Class<?> getBukkitClass(String name) throws ClassNotFoundException {
		return Class.forName("org.bukkit.craftbukkit." + VERSION + "." + name);
	}

}
