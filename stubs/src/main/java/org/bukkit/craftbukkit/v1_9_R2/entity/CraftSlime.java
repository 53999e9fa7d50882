/* Stand-in for CraftBukkit's slime: its size is the NMS slime's. */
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

	@Override
	public void setSize(int size) {
		getHandle().setSize(size);
	}

	@Override
	public int getSize() {
		return getHandle().getSize();
	}
}
