package com.torsalia.core.cosmetics;

import org.bukkit.entity.Player;

/**
 * Cosmetics are registered once as templates and cloned per player, so implementations must keep
 * per-player state in the clone only.
 */
public interface Cosmetic extends Cloneable {

	/**
	 * This is the method that is called internally when a player equips a cosmetic
	 * You would use this method to set attributes, spawn entities, etc.
	 * 
	 * @param player
	 *            The player who is equipping the cosmetic
	 */
	void equip(Player player);

	/**
	 * This is the method that is called when a player unequips the cosmetic use
	 * this method to set the player's items back to normal and to remove any
	 * entities
	 */
	void unEquip();

	/**
	 * Gets the type of cosmetic
	 * 
	 * @return The type of the cosmetic
	 */
	CosmeticType getCosmetic();

}
