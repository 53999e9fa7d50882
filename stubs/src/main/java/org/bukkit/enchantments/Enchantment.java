/* Stand-in for the Bukkit API class of the same name. */
package org.bukkit.enchantments;

/**
 * Nine enchantments with fixed ids and names; getByName gives null for any other Bukkit
 * enchantment name, where Bukkit would return its enchantment.
 */
public final class Enchantment {
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
	public static final Enchantment THORNS = new Enchantment(7, "THORNS");
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
	public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK");
	public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT");
	public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED");
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
	public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE");
	public static final Enchantment ARROW_INFINITE = new Enchantment(51, "ARROW_INFINITE");
	private static final Enchantment[] VALUES = { PROTECTION_ENVIRONMENTAL, THORNS, DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, DIG_SPEED,
			DURABILITY, ARROW_DAMAGE, ARROW_INFINITE };
	private final int id;
	private final String name;

	private Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		if (name == null)
			return null;
		String n = name;
		for (Enchantment e : VALUES)
			if (e.name.equals(n))
				return e;
		return null;
	}

	public static Enchantment[] values() {
		return VALUES.clone();
	}

	@Override
	public String toString() {
		return name;
	}
}
