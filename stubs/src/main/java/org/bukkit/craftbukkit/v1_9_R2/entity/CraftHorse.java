/* Stand-in for CraftBukkit's horse: variant, tamed flag and its saddle inventory. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityHorse;

import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryHorse;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.HorseInventory;

public class CraftHorse extends CraftLivingEntity implements Horse {
	/**
	 * Variant and tamed are kept on this view object only, not on the NMS horse as in CraftBukkit.
	 */
	private Variant variant = Variant.HORSE;
	private boolean tamed;
	private final CraftInventoryHorse inventory = new CraftInventoryHorse();

	public CraftHorse(EntityHorse entity) {
		super(entity);
	}

	@Override
	public void setVariant(Variant variant) {
		this.variant = variant;
	}

	@Override
	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	@Override
	public HorseInventory getInventory() {
		return inventory;
	}
}
