/* Stand-in for the NMS packet of the same name: a plain data holder (id, position). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutSpawnEntityWeather implements Packet<PacketListenerPlayOut> {
	public int a;
	public double b, c, d;

	public PacketPlayOutSpawnEntityWeather(Entity entity) {
		a = entity.getId();
		b = entity.locX;
		c = entity.locY;
		d = entity.locZ;
	}
}
