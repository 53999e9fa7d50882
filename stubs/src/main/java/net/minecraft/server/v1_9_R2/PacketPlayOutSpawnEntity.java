/* Stand-in for the NMS packet of the same name: a plain data holder (id, uuid, position, object
 * type and its data). */
package net.minecraft.server.v1_9_R2;

import java.util.UUID;

public class PacketPlayOutSpawnEntity implements Packet<PacketListenerPlayOut> {
	public int a;
	public UUID b;
	public double c, d, e;
	public int k, l;

	public PacketPlayOutSpawnEntity(Entity entity, int type) {
		this(entity, type, 0);
	}

	public PacketPlayOutSpawnEntity(Entity entity, int type, int data) {
		a = entity.getId();
		b = entity.getUniqueID();
		c = entity.locX;
		d = entity.locY;
		e = entity.locZ;
		k = type;
		l = data;
	}
}
