/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory, EntityEquipment {
	int getHeldItemSlot();

	void setHeldItemSlot(int slot);
}
