/*
 * Defines one apparel set made of four named items, three dyed white, and reports it as the
 * STORMTROOPER_COSTUME type. Equipping and removing are inherited from the parent class.
 */
package com.torsalia.core.cosmetics.apparel.stormtrooperset;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.apparel.AbstractApparel;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class StormtrooperArmor extends AbstractApparel {

	public StormtrooperArmor(CosmeticsManager manager) {
		// The items go in boots, leggings, chestplate, head order, which is the slot order
		// Bukkit's setArmorContents reads, so the last item lands in the helmet slot. The
		// description array is empty.
		super(manager, "Stormtrooper Plate", new String[0], new ItemStack[] {
				new ItemStackBuilder(Material.LEATHER_BOOTS, 1).setName("Stormtrooper Boots").setLeatherArmorColor(Color.WHITE).build(),
				new ItemStackBuilder(Material.LEATHER_LEGGINGS, 1).setName("Stormtrooper Leggings").setLeatherArmorColor(Color.WHITE).build(),
				new ItemStackBuilder(Material.LEATHER_CHESTPLATE, 1).setName("Stormtrooper Plate").setLeatherArmorColor(Color.WHITE).build(),
				new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte)3).setName("Stormtrooper Mask").setSkullOwner("Stormtrooper").build()});
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.STORMTROOPER_COSTUME;
	}

}
