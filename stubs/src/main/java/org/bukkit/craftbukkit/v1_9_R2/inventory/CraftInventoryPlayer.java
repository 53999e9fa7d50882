/* Stand-in for CraftBukkit's player inventory and entity equipment: 36 slots, then boots, leggings,
 * chestplate, helmet and the off hand. A change to a player's slot is printed as the player receives it. */
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory, EntityEquipment {
	private final HumanEntity owner;
	private int held;

	public CraftInventoryPlayer(HumanEntity owner) {
		// A non-player owner leaves the holder null, while CraftBukkit's holder is always the
		// human entity.
		super(owner instanceof Player ? (Player) owner : null, 41, "Inventory");
		this.owner = owner;
	}

	@Override
	public int getSize() {
		return 36;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		String before = String.valueOf(items[index]);
		super.setItem(index, item);
		if (owner instanceof Player && ((Player) owner).isOnline() && !before.equals(String.valueOf(items[index])))
			Bukkit.getServer().out(owner.getName(), "slot " + index, item == null ? "empty" : item.toString());
	}

	@Override
	public int getHeldItemSlot() {
		return held;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		// No range check; CraftBukkit throws IllegalArgumentException for a slot outside 0 to 8.
		held = slot;
	}

	@Override
	public ItemStack getItemInMainHand() {
		ItemStack i = getItem(held);
		return i == null ? new ItemStack(org.bukkit.Material.AIR) : i;
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		setItem(held, item);
	}

	@Override
	public ItemStack getItemInOffHand() {
		ItemStack i = getItem(40);
		return i == null ? new ItemStack(org.bukkit.Material.AIR) : i;
	}

	@Override
	public void setItemInOffHand(ItemStack item) {
		setItem(40, item);
	}

	@Override
	public ItemStack getItemInHand() {
		return getItemInMainHand();
	}

	@Override
	public void setItemInHand(ItemStack item) {
		setItemInMainHand(item);
	}

	@Override
	public ItemStack getHelmet() {
		return getItem(39);
	}

	@Override
	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}

	@Override
	public ItemStack getChestplate() {
		return getItem(38);
	}

	@Override
	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	@Override
	public ItemStack getLeggings() {
		return getItem(37);
	}

	@Override
	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	@Override
	public ItemStack getBoots() {
		return getItem(36);
	}

	@Override
	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	@Override
	public ItemStack[] getArmorContents() {
		return new ItemStack[] { getItem(36), getItem(37), getItem(38), getItem(39) };
	}

	@Override
	public void setArmorContents(ItemStack[] armor) {
		for (int i = 0; i < 4; i++)
			setItem(36 + i, i < armor.length ? armor[i] : null);
	}

	@Override
	public void clear() {
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				setItem(i, null);
	}
}
