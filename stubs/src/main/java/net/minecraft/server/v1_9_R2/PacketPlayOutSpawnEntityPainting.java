/* Stand-in for the NMS packet of the same name: a plain data holder (id, uuid, position). */
package net.minecraft.server.v1_9_R2;

import java.util.UUID;

public class PacketPlayOutSpawnEntityPainting implements Packet<PacketListenerPlayOut> {
	public int a;
	public UUID b;
	public double c, d, e;

	public PacketPlayOutSpawnEntityPainting(EntityPainting painting) {
		a = painting.getId();
		b = painting.getUniqueID();
		c = painting.locX;
		d = painting.locY;
		e = painting.locZ;
	}
}
