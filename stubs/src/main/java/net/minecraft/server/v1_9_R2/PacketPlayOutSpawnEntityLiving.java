/* Stand-in for the NMS packet of the same name: a plain data holder (id, uuid, type id, position,
 * angles, metadata). */
package net.minecraft.server.v1_9_R2;

import java.util.UUID;

public class PacketPlayOutSpawnEntityLiving implements Packet<PacketListenerPlayOut> {
	public int a;
	public UUID b;
	public int c;
	public double d, e, f;
	public byte j, k;
	public Object m;

	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		a = entity.getId();
		b = entity.getUniqueID();
		c = EntityTypes.a(entity);
		d = entity.locX;
		e = entity.locY;
		f = entity.locZ;
		j = (byte) (entity.yaw * 256F / 360F);
		k = (byte) (entity.pitch * 256F / 360F);
		m = entity.getDataWatcher().values();
	}
}
