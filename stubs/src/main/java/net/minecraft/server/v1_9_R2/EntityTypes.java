/* Stand-in for the NMS entity registry: names, classes and network ids of entity types. */
package net.minecraft.server.v1_9_R2;

import java.util.HashMap;
import java.util.Map;

public class EntityTypes {
	private static final Map<String, Class<? extends Entity>> c = new HashMap<>();
	private static final Map<Class<? extends Entity>, String> d = new HashMap<>();
	private static final Map<Integer, Class<? extends Entity>> e = new HashMap<>();
	private static final Map<Class<? extends Entity>, Integer> f = new HashMap<>();
	private static final Map<String, Integer> g = new HashMap<>();

	static {
		c.put("ArmorStand", EntityArmorStand.class);
		d.put(EntityArmorStand.class, "ArmorStand");
		e.put(30, EntityArmorStand.class);
		f.put(EntityArmorStand.class, 30);
		g.put("ArmorStand", 30);
	}

	/** The network id of an entity's type, from its class as registered (0 when none is). */
	public static int a(Entity entity) {
		for (Class<?> k = entity.getClass(); k != null; k = k.getSuperclass())
			if (f.containsKey(k))
				return f.get(k);
		return 0;
	}
}
