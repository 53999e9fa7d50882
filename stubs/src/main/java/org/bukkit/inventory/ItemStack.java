/* Stand-in for the Bukkit API class of the same name. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private CraftMetaItem meta;
	private Map<Enchantment, Integer> enchantments = new HashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type == null ? Material.AIR : type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(Material type, int amount, short damage, Byte data) {
		this(type, amount, data == null ? damage : data);
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount, other.durability);
		if (other.meta != null)
			meta = other.meta.clone();
		enchantments.putAll(other.enchantments);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	public void setData(MaterialData data) {
		durability = data.getData();
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/**
	 * Always a plain CraftMetaItem here; Bukkit gives null for air and a type-specific meta, such
	 * as SkullMeta, otherwise.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new CraftMetaItem() : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always true here; Bukkit returns false when the meta does not suit the item type.
		meta = itemMeta == null ? null : ((CraftMetaItem) itemMeta).clone();
		return true;
	}

	/**
	 * No level or applicability check; Bukkit throws IllegalArgumentException for either.
	 */
	public void addEnchantment(Enchantment ench, int level) {
		addUnsafeEnchantment(ench, level);
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		if (ench == null)
			throw new IllegalArgumentException("Enchantment cannot be null");
		// Kept apart from the meta, so getItemMeta() omits them; Bukkit stores stack enchantments
		// in the meta.
		enchantments.put(ench, level);
	}

	public int removeEnchantment(Enchantment ench) {
		Integer old = enchantments.remove(ench);
		return old == null ? 0 : old;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		Map<Enchantment, Integer> all = new HashMap<>(enchantments);
		if (meta != null)
			all.putAll(meta.getEnchants());
		return all;
	}

	public boolean containsEnchantment(Enchantment ench) {
		return getEnchantments().containsKey(ench);
	}

	public int getEnchantmentLevel(Enchantment ench) {
		Integer l = getEnchantments().get(ench);
		return l == null ? 0 : l;
	}

	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && o.durability == durability && String.valueOf(o.meta).equals(String.valueOf(meta))
				&& o.enchantments.equals(enchantments);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(type, amount, durability);
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(type.name());
		if (durability != 0)
			sb.append(':').append(durability);
		sb.append(" x").append(amount);
		if (meta != null && !meta.isEmpty())
			sb.append(' ').append(meta);
		if (!enchantments.isEmpty())
			sb.append(' ').append(enchantments);
		return sb.toString();
	}

	/** For CraftBukkit's item stack. */
	protected ItemStack() {
	}
}
