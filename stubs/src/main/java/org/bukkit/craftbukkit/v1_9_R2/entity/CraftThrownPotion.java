/* Stand-in for CraftBukkit's entity of the same name: the Bukkit view of its NMS entity. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPotion;

import org.bukkit.entity.ThrownPotion;

public class CraftThrownPotion extends CraftEntity implements ThrownPotion {
	public CraftThrownPotion(EntityPotion entity) {
		super(entity);
	}

	@Override
	public EntityPotion getHandle() {
		return (EntityPotion) entity;
	}
}
