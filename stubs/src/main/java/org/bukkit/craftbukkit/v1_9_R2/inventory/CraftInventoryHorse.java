/* Stand-in for CraftBukkit's horse inventory: slot 0 is the saddle, slot 1 the armour. */
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryHorse extends CraftInventory implements HorseInventory {
	public CraftInventoryHorse() {
		super(null, 2, "Horse");
	}

	@Override
	public void setSaddle(ItemStack stack) {
		setItem(0, stack);
	}
}
