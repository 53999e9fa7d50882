/* Stand-in for the NMS packet of the same name: a plain data holder (particle, long distance,
 * position, offset, speed, count, data). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutWorldParticles implements Packet<PacketListenerPlayOut> {
	public EnumParticle a;
	public float b, c, d, e, f, g, h;
	public int i;
	public boolean j;
	public int[] k;

	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY,
			float offsetZ, float speed, int count, int... data) {
		a = particle;
		j = longDistance;
		b = x;
		c = y;
		d = z;
		e = offsetX;
		f = offsetY;
		g = offsetZ;
		h = speed;
		i = count;
		k = data;
	}
}
