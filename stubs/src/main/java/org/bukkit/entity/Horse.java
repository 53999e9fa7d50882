/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public interface Horse extends LivingEntity {
	void setVariant(Variant variant);

	void setTamed(boolean tamed);

	HorseInventory getInventory();

	enum Variant {
		HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE
	}
}
