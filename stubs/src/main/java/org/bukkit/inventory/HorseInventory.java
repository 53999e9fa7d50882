/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory;

public interface HorseInventory extends Inventory {
	void setSaddle(ItemStack stack);
}
