/* Stand-in for the Bukkit API enum of the same name: the materials the project names, by id. */
package org.bukkit;

public enum Material {
	AIR(0),
	STONE(1),
	GRASS(2),
	DIRT(3),
	COBBLESTONE(4),
	WOOD(5),
	SAPLING(6),
	BEDROCK(7),
	WATER(8),
	STATIONARY_WATER(9),
	LAVA(10),
	STATIONARY_LAVA(11),
	SAND(12),
	GRAVEL(13),
	LOG(17),
	LEAVES(18),
	SPONGE(19),
	GLASS(20),
	WOOL(35),
	YELLOW_FLOWER(37),
	RED_ROSE(38),
	GOLD_BLOCK(41),
	IRON_BLOCK(42),
	TNT(46),
	BOOKSHELF(47),
	CHEST(54),
	DIAMOND_BLOCK(57),
	WORKBENCH(58),
	SIGN_POST(63),
	WALL_SIGN(68),
	STONE_PLATE(70),
	IRON_DOOR_BLOCK(71),
	WOOD_PLATE(72),
	REDSTONE_TORCH_ON(76),
	SNOW(78),
	ICE(79),
	SNOW_BLOCK(80),
	CACTUS(81),
	CLAY(82),
	SOUL_SAND(88),
	STAINED_GLASS(95),
	WATER_LILY(111),
	EMERALD_BLOCK(133),
	BEACON(138),
	SKULL(144),
	GOLD_PLATE(147),
	IRON_PLATE(148),
	REDSTONE_BLOCK(152),
	STAINED_GLASS_PANE(160),
	SLIME_BLOCK(165),
	BARRIER(166),
	SEA_LANTERN(169),
	CARPET(171),
	HARD_CLAY(172),
	COAL_BLOCK(173),
	PACKED_ICE(174),
	IRON_SPADE(256),
	IRON_PICKAXE(257),
	IRON_AXE(258),
	APPLE(260),
	BOW(261),
	ARROW(262),
	COAL(263),
	DIAMOND(264),
	IRON_INGOT(265),
	GOLD_INGOT(266),
	IRON_SWORD(267),
	WOOD_SWORD(268),
	WOOD_AXE(271),
	STONE_SWORD(272),
	STONE_AXE(275),
	DIAMOND_SWORD(276),
	DIAMOND_AXE(279),
	STICK(280),
	GOLD_SWORD(283),
	GOLD_AXE(286),
	LEATHER_HELMET(298),
	LEATHER_CHESTPLATE(299),
	LEATHER_LEGGINGS(300),
	LEATHER_BOOTS(301),
	CHAINMAIL_HELMET(302),
	CHAINMAIL_CHESTPLATE(303),
	CHAINMAIL_LEGGINGS(304),
	CHAINMAIL_BOOTS(305),
	IRON_HELMET(306),
	IRON_CHESTPLATE(307),
	IRON_LEGGINGS(308),
	IRON_BOOTS(309),
	DIAMOND_HELMET(310),
	DIAMOND_CHESTPLATE(311),
	DIAMOND_LEGGINGS(312),
	DIAMOND_BOOTS(313),
	GOLD_HELMET(314),
	GOLD_CHESTPLATE(315),
	GOLD_LEGGINGS(316),
	GOLD_BOOTS(317),
	SIGN(323),
	WATER_BUCKET(326),
	LAVA_BUCKET(327),
	SADDLE(329),
	REDSTONE(331),
	SNOW_BALL(332),
	LEATHER(334),
	PAPER(339),
	BOOK(340),
	SLIME_BALL(341),
	COMPASS(345),
	WATCH(347),
	INK_SACK(351),
	BONE(352),
	BED(355),
	ENDER_PEARL(368),
	POTION(373),
	BLAZE_POWDER(377),
	EYE_OF_ENDER(381),
	MONSTER_EGG(383),
	EXP_BOTTLE(384),
	BOOK_AND_QUILL(386),
	EMERALD(388),
	MAP(395),
	EMPTY_MAP(395),
	SKULL_ITEM(397),
	CARROT_STICK(398),
	NETHER_STAR(399),
	FIREWORK(401),
	ENCHANTED_BOOK(403),
	IRON_BARDING(417),
	GOLD_BARDING(418),
	DIAMOND_BARDING(419),
	LEASH(420),
	NAME_TAG(421),
	BANNER(425),
	SHIELD(442),
	ELYTRA(443);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	public boolean isSolid() {
		switch (this) {
		case AIR: case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case SAPLING: case YELLOW_FLOWER:
		case RED_ROSE: case SIGN_POST: case WALL_SIGN: case STONE_PLATE: case WOOD_PLATE: case GOLD_PLATE: case IRON_PLATE:
		case REDSTONE_TORCH_ON: case SNOW: case WATER_LILY: case CARPET:
			return false;
		default:
			return isBlock();
		}
	}

	/**
	 * Bukkit gives each tool, weapon, armour piece and bow its own durability, such as 59 for
	 * WOOD_SWORD and 1561 for DIAMOND_SWORD; here any name ending in _SWORD or _AXE gets 250 and
	 * everything else 0, so IRON_PICKAXE gets 0.
	 */
	public short getMaxDurability() {
		return (short) (name().endsWith("_SWORD") || name().endsWith("_AXE") ? 250 : 0);
	}

	/**
	 * Bukkit stacks most items to 64 and some, such as SNOW_BALL, ENDER_PEARL and SIGN, to 16;
	 * here every id of 256 or more gets 1.
	 */
	public int getMaxStackSize() {
		return isBlock() ? 64 : 1;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Bukkit's matchMaterial also accepts a numeric id such as "1"; here that gives null.
	 */
	public static Material matchMaterial(String name) {
		return getMaterial(name.toUpperCase().replace(' ', '_').replace("MINECRAFT:", ""));
	}
}
