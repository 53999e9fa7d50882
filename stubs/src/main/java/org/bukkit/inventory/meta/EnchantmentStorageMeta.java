/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
	boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

	Map<Enchantment, Integer> getStoredEnchants();
}
