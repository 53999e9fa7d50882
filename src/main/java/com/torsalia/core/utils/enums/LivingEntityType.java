/*
 * Ties each listed Bukkit EntityType to a single height value fixed at class load; with no
 * setters, the fields never change after construction. No lookup from an EntityType to its
 * constant exists here, so a caller must scan values() and compare getEntityType(), and types
 * outside this list have no entry at all.
 */
package com.torsalia.core.utils.enums;

import org.bukkit.entity.EntityType;

/**
 * Head heights of living entity types.
 */
public enum LivingEntityType {
	// A
	ARMOR_STAND(				EntityType.ARMOR_STAND, 		2.00),
	// B
	BAT (						EntityType.BAT, 				1.00),
	/**
	 * Most humanoid-sized types share 2.00, while small creatures mostly use 1.00.
	 */
	BLAZE (						EntityType.BLAZE, 				2.00),
	// C
	CAVE_SPIDER (				EntityType.CAVE_SPIDER, 		1.00),
	CHICKEN (					EntityType.CHICKEN, 			1.00),
	COW (						EntityType.COW, 				1.70),
	// C (Cont.)
	CREEPER (					EntityType.CREEPER,				1.80),
	// E
	ENDER_DRAGON (				EntityType.ENDER_DRAGON,		3.00),
	ENDERMAN (					EntityType.ENDERMAN,			3.00),
	ENDERMITE (					EntityType.ENDERMITE, 			1.00),
	// G
	GHAST (						EntityType.GHAST,	 			4.50),
	/**
	 * The largest value in the table: 14.00, against 0.75 for SILVERFISH.
	 */
	GIANT (						EntityType.GIANT, 				14.00),
	GUARDIAN (					EntityType.GUARDIAN, 			1.00),
	// H
	HORSE (						EntityType.HORSE, 				1.70),
	// I
	IRON_GOLEM (				EntityType.IRON_GOLEM, 			3.00),
	// M
	MAGMA_CUBE(					EntityType.MAGMA_CUBE, 			2.00),
	MUSHROOM_COW(				EntityType.MUSHROOM_COW, 		1.70),
	// O
	OCELOT(						EntityType.OCELOT, 				1.00),
	// P
	PIG(						EntityType.PIG, 				1.00),
	PIG_ZOMBIE(					EntityType.PIG_ZOMBIE, 			2.00),
	PLAYER(						EntityType.PLAYER, 				2.00),
	// R
	RABBIT(						EntityType.RABBIT, 				1.00),
	// S
	SHEEP(						EntityType.SHEEP, 				1.65),
	/**
	 * The smallest value in the table.
	 */
	SILVERFISH(					EntityType.SILVERFISH,			0.75),
	SKELETON(					EntityType.SKELETON,			2.00),
	/**
	 * One value per type, so nothing here changes with a slime's or magma cube's size.
	 */
	SLIME(						EntityType.SLIME, 				2.00),
	SNOWMAN(					EntityType.SNOWMAN, 			2.00),
	SPIDER(						EntityType.SPIDER, 				1.00),
	SQUID(						EntityType.SQUID, 				1.00),
	// V
	VILLAGER(					EntityType.VILLAGER, 			2.00),
	// W
	WITCH(						EntityType.WITCH, 				2.00),
	WITHER(						EntityType.WITHER, 				3.80),
	WOLF(						EntityType.WOLF, 				1.00),
	// Z
	ZOMBIE(						EntityType.ZOMBIE, 				2.00);
	/**
	 * Not final, but only the constructor assigns these fields.
	 */
	private EntityType _type;
	private double _headHeight;
	
	private LivingEntityType(EntityType type, double headHeight) {
		_type = type;
		_headHeight = headHeight;
	}
	
	public EntityType getEntityType() { return _type; }
	
	public double getHeadHeight() { return _headHeight; }
}
