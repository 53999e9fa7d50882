/* Stand-in for CraftBukkit's creature: the Bukkit view of an NMS creature. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityCreature;

import org.bukkit.entity.Creature;

public class CraftCreature extends CraftLivingEntity implements Creature {
	public CraftCreature(EntityCreature entity) {
		super(entity);
	}

	@Override
	public EntityCreature getHandle() {
		return (EntityCreature) entity;
	}
}
