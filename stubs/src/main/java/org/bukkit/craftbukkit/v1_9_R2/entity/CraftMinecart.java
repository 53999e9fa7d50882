/* Stand-in for CraftBukkit's entity of the same name: the Bukkit view of its NMS entity. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityMinecartAbstract;

import org.bukkit.entity.Minecart;

public class CraftMinecart extends CraftEntity implements Minecart {
	public CraftMinecart(EntityMinecartAbstract entity) {
		super(entity);
	}

	@Override
	public EntityMinecartAbstract getHandle() {
		return (EntityMinecartAbstract) entity;
	}
}
