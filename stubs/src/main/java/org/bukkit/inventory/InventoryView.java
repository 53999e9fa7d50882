/* Stand-in for the Bukkit API class of the same name: what a player has open. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final Inventory top;
	private final Inventory bottom;
	private final HumanEntity player;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return bottom;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}

	public int countSlots() {
		return top.getSize() + bottom.getSize();
	}

	/**
	 * Bukkit returns null for the outside slot and converts raw slots; here neither happens.
	 */
	public ItemStack getItem(int rawSlot) {
		return rawSlot < top.getSize() ? top.getItem(rawSlot) : bottom.getItem(rawSlot - top.getSize());
	}

	public void close() {
		player.closeInventory();
	}
}
