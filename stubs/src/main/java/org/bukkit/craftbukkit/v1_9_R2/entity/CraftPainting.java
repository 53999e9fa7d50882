/* Stand-in for CraftBukkit's entity of the same name: the Bukkit view of its NMS entity. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPainting;

import org.bukkit.entity.Painting;

public class CraftPainting extends CraftEntity implements Painting {
	public CraftPainting(EntityPainting entity) {
		super(entity);
	}

	@Override
	public EntityPainting getHandle() {
		return (EntityPainting) entity;
	}
}
