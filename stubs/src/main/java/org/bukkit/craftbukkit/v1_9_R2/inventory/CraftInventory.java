/* Stand-in for CraftBukkit's inventory: an array of item stacks with a title and a holder. */
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final InventoryHolder holder;
	private final String title;
	private final List<HumanEntity> viewers = new ArrayList<>();

	public CraftInventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.items = new ItemStack[size];
		this.title = title == null ? "Chest" : title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		// Keeps the caller's stack itself, while CraftBukkit stores a copy.
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// Each whole stack takes its own empty slot; CraftBukkit first tops up similar stacks
			// to the maximum stack size.
			int slot = firstEmpty();
			if (slot < 0)
				left.put(i, add[i]);
			else
				setItem(slot, add[i].clone());
		}
		return left;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		outer: for (int i = 0; i < remove.length; i++) {
			for (int s = 0; s < getSize(); s++) {
				// The first similar slot is cleared whatever its amount; CraftBukkit removes only
				// the requested amount, across several slots if needed.
				if (remove[i].isSimilar(getItem(s))) {
					setItem(s, null);
					continue outer;
				}
			}
			left.put(i, remove[i]);
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] out = new ItemStack[getSize()];
		for (int i = 0; i < out.length; i++)
			out[i] = getItem(i);
		return out;
	}

	@Override
	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < getSize(); i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}

	@Override
	public boolean contains(Material material) {
		return first(material) >= 0;
	}

	@Override
	public int first(Material material) {
		for (int i = 0; i < getSize(); i++)
			if (getItem(i) != null && getItem(i).getType() == material)
				return i;
		return -1;
	}

	@Override
	public int firstEmpty() {
		for (int i = 0; i < getSize(); i++)
			if (getItem(i) == null)
				return i;
		return -1;
	}

	@Override
	public void remove(Material material) {
		for (int i = 0; i < getSize(); i++)
			if (getItem(i) != null && getItem(i).getType() == material)
				setItem(i, null);
	}

	@Override
	public void clear(int index) {
		setItem(index, null);
	}

	@Override
	public void clear() {
		for (int i = 0; i < getSize(); i++)
			setItem(i, null);
	}

	@Override
	public List<HumanEntity> getViewers() {
		return viewers;
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(getContents()).iterator();
	}

	/** The slots that hold something, as "slot:item". */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				sb.append(sb.length() == 0 ? "" : ", ").append(i).append(':').append(items[i]);
		return sb.toString();
	}
}
