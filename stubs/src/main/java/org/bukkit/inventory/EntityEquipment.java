/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	ItemStack getHelmet();

	void setHelmet(ItemStack item);

	ItemStack getChestplate();

	void setChestplate(ItemStack item);

	ItemStack getLeggings();

	void setLeggings(ItemStack item);

	ItemStack getBoots();

	void setBoots(ItemStack item);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	void clear();
}
