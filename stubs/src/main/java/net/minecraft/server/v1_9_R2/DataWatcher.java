/* Stand-in for the NMS entity metadata: the values an entity shows, by index (0 flags, 2 custom
 * name, 3 custom name visible), taken from the entity when asked for. */
package net.minecraft.server.v1_9_R2;

import java.util.Map;
import java.util.TreeMap;

public class DataWatcher {
	private final Entity entity;

	public DataWatcher(Entity entity) {
		this.entity = entity;
	}

	public Map<Integer, Object> values() {
		Map<Integer, Object> values = new TreeMap<>();
		values.put(0, (byte) (entity.isInvisible() ? 0x20 : 0));
		values.put(2, entity.getCustomName());
		values.put(3, entity.getCustomNameVisible());
		return values;
	}

	@Override
	public String toString() {
		return values().toString();
	}
}
