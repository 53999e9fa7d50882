/* Stand-in for CraftBukkit's entity of the same name: the Bukkit view of its NMS entity. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityFishingHook;

import org.bukkit.entity.FishHook;

public class CraftFish extends CraftEntity implements FishHook {
	public CraftFish(EntityFishingHook entity) {
		super(entity);
	}

	@Override
	public EntityFishingHook getHandle() {
		return (EntityFishingHook) entity;
	}
}
