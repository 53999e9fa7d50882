/* Stand-in for the NMS world: the list of entities in it, and its Bukkit world. */
package net.minecraft.server.v1_9_R2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class World {
	public final List<Entity> entityList = new CopyOnWriteArrayList<>();
	private final CraftWorld world;

	public World(CraftWorld world) {
		this.world = world;
	}

	public CraftWorld getWorld() {
		return world;
	}

	/**
	 * Always returns true here, while the server's world can turn an entity away and return false.
	 */
	public boolean addEntity(Entity entity) {
		entity.world = this;
		entity.dead = false;
		if (!entityList.contains(entity))
			entityList.add(entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		entityList.remove(entity);
	}

	public Entity getEntity(int id) {
		for (Entity e : entityList)
			if (e.getId() == id)
				return e;
		return null;
	}
}
