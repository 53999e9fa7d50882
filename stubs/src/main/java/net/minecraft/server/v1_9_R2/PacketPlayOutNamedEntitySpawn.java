/* Stand-in for the NMS packet of the same name: a plain data holder (id, profile id, position,
 * angles, metadata). */
package net.minecraft.server.v1_9_R2;

import java.util.UUID;

public class PacketPlayOutNamedEntitySpawn implements Packet<PacketListenerPlayOut> {
	public int a;
	public UUID b;
	public double c, d, e;
	public byte f, g;
	public Object h;

	public PacketPlayOutNamedEntitySpawn(EntityHuman human) {
		a = human.getId();
		b = human.getProfile().getId();
		c = human.locX;
		d = human.locY;
		e = human.locZ;
		f = (byte) (human.yaw * 256F / 360F);
		g = (byte) (human.pitch * 256F / 360F);
		h = human.getDataWatcher().values();
	}
}
