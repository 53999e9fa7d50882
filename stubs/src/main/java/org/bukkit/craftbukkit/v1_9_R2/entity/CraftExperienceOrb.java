/* Stand-in for CraftBukkit's entity of the same name: the Bukkit view of its NMS entity. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityExperienceOrb;

import org.bukkit.entity.ExperienceOrb;

public class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
	public CraftExperienceOrb(EntityExperienceOrb entity) {
		super(entity);
	}

	@Override
	public EntityExperienceOrb getHandle() {
		return (EntityExperienceOrb) entity;
	}
}
