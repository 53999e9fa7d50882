/* Stand-in for CraftBukkit's wither. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityWither;

import org.bukkit.entity.Wither;

public class CraftWither extends CraftLivingEntity implements Wither {
	public CraftWither(EntityWither entity) {
		super(entity);
	}

	@Override
	public EntityWither getHandle() {
		return (EntityWither) entity;
	}
}
