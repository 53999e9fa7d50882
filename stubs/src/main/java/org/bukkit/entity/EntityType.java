/* Stand-in for the Bukkit API enum of the same name: each type's name and network id. */
package org.bukkit.entity;

/**
 * Keeps a name and network id per type, covering fewer types than Bukkit.
 */
public enum EntityType {
	DROPPED_ITEM("item", 1),
	EXPERIENCE_ORB("xp_orb", 2),
	PAINTING("painting", 9),
	ARROW("arrow", 10),
	SNOWBALL("snowball", 11),
	FIREBALL("fireball", 12),
	ENDER_PEARL("ender_pearl", 14),
	ENDER_SIGNAL("eye_of_ender_signal", 15),
	SPLASH_POTION("potion", 16),
	THROWN_EXP_BOTTLE("xp_bottle", 17),
	PRIMED_TNT("tnt", 20),
	FALLING_BLOCK("falling_block", 21),
	FIREWORK("fireworks_rocket", 22),
	ARMOR_STAND("armor_stand", 30),
	BOAT("boat", 41),
	MINECART("minecart", 42),
	CREEPER("creeper", 50),
	SKELETON("skeleton", 51),
	SPIDER("spider", 52),
	GIANT("giant", 53),
	ZOMBIE("zombie", 54),
	SLIME("slime", 55),
	GHAST("ghast", 56),
	PIG_ZOMBIE("zombie_pigman", 57),
	ENDERMAN("enderman", 58),
	CAVE_SPIDER("cave_spider", 59),
	SILVERFISH("silverfish", 60),
	BLAZE("blaze", 61),
	MAGMA_CUBE("magma_cube", 62),
	ENDER_DRAGON("ender_dragon", 63),
	WITHER("wither", 64),
	BAT("bat", 65),
	WITCH("witch", 66),
	ENDERMITE("endermite", 67),
	GUARDIAN("guardian", 68),
	SHULKER("shulker", 69),
	PIG("pig", 90),
	SHEEP("sheep", 91),
	COW("cow", 92),
	CHICKEN("chicken", 93),
	SQUID("squid", 94),
	WOLF("wolf", 95),
	MUSHROOM_COW("mooshroom", 96),
	SNOWMAN("snowman", 97),
	OCELOT("ocelot", 98),
	IRON_GOLEM("villager_golem", 99),
	HORSE("horse", 100),
	RABBIT("rabbit", 101),
	VILLAGER("villager", 120),
	ENDER_CRYSTAL("ender_crystal", 200),
	FISHING_HOOK("fishing_bobber", -1),
	LIGHTNING("lightning_bolt", -1),
	WEATHER(null, -1),
	PLAYER("player", -1),
	COMPLEX_PART(null, -1),
	DRAGON_FIREBALL("dragon_fireball", 26),
	AREA_EFFECT_CLOUD("area_effect_cloud", 3),
	UNKNOWN(null, -1);

	private final String name;
	private final short typeId;

	EntityType(String name, int typeId) {
		this.name = name;
		this.typeId = (short) typeId;
	}

	public String getName() {
		return name;
	}

	public short getTypeId() {
		return typeId;
	}

	public boolean isAlive() {
		// Life is judged from id ranges here: ids 50 to 199, the armour stand's 30, or the player.
		// Bukkit instead checks whether the type's entity class is a LivingEntity.
		return typeId >= 50 && typeId < 200 || typeId == 30 || this == PLAYER;
	}

	public boolean isSpawnable() {
		return typeId > 0;
	}

	public static EntityType fromName(String name) {
		for (EntityType t : values())
			if (t.name != null && t.name.equalsIgnoreCase(name))
				return t;
		return null;
	}

	public static EntityType fromId(int id) {
		// Several types share id -1, so fromId(-1) returns the first of them, FISHING_HOOK.
		for (EntityType t : values())
			if (t.typeId == id)
				return t;
		return null;
	}
}
