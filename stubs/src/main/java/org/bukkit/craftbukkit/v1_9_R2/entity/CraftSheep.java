/* Stand-in for CraftBukkit's sheep: its wool colour. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntitySheep;

import org.bukkit.DyeColor;
import org.bukkit.entity.Sheep;

public class CraftSheep extends CraftLivingEntity implements Sheep {
	private DyeColor color = DyeColor.WHITE;

	public CraftSheep(EntitySheep entity) {
		super(entity);
	}

	@Override
	public void setColor(DyeColor color) {
		// Only stored; CraftBukkit colours the NMS sheep.
		this.color = color;
	}
}
