/* Stand-in for the Bukkit API class of the same name. */
package org.bukkit.potion;

public final class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType(5, "INCREASE_DAMAGE");
	public static final PotionEffectType HEAL = new PotionEffectType(6, "HEAL");
	public static final PotionEffectType JUMP = new PotionEffectType(8, "JUMP");
	public static final PotionEffectType REGENERATION = new PotionEffectType(10, "REGENERATION");
	public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType(11, "DAMAGE_RESISTANCE");
	public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType(12, "FIRE_RESISTANCE");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY");
	public static final PotionEffectType BLINDNESS = new PotionEffectType(15, "BLINDNESS");
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType(16, "NIGHT_VISION");
	public static final PotionEffectType WEAKNESS = new PotionEffectType(18, "WEAKNESS");
	public static final PotionEffectType POISON = new PotionEffectType(19, "POISON");
	/**
	 * Only these thirteen types exist here, so getByName and values know far fewer types than
	 * Bukkit does.
	 */
	private static final PotionEffectType[] VALUES = { SPEED, SLOW, INCREASE_DAMAGE, HEAL, JUMP, REGENERATION,
			DAMAGE_RESISTANCE, FIRE_RESISTANCE, INVISIBILITY, BLINDNESS, NIGHT_VISION, WEAKNESS, POISON };
	private final int id;
	private final String name;

	private PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType t : VALUES)
			if (t.name.equalsIgnoreCase(name))
				return t;
		// A null name also reaches here and gives null, unlike Bukkit, which rejects a null name.
		return null;
	}

	public static PotionEffectType[] values() {
		return VALUES.clone();
	}

	@Override
	public String toString() {
		return name;
	}
}
