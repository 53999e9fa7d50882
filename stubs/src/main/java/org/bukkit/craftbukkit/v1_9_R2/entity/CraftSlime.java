/* Stand-in for CraftBukkit's slime: a view of the NMS slime. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntitySlime;

import org.bukkit.entity.Slime;

public class CraftSlime extends CraftLivingEntity implements Slime {
	public CraftSlime(EntitySlime entity) {
		super(entity);
	}

	@Override
	public EntitySlime getHandle() {
		return (EntitySlime) entity;
	}
}
