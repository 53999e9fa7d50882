/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
	protected Entity entity;

	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public org.bukkit.entity.EntityType getEntityType() {
		return entity.getType();
	}
}
