/* Stand-in for the NMS packet of the same name: a plain data holder (id, position). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutSpawnEntityExperienceOrb implements Packet<PacketListenerPlayOut> {
	public int a;
	public double b, c, d;

	public PacketPlayOutSpawnEntityExperienceOrb(EntityExperienceOrb orb) {
		a = orb.getId();
		b = orb.locX;
		c = orb.locY;
		d = orb.locZ;
	}
}
