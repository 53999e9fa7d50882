/* Stand-in for the NMS packet of the same name: a plain data holder (the entity ids). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutEntityDestroy implements Packet<PacketListenerPlayOut> {
	public int[] a;

	public PacketPlayOutEntityDestroy(int... ids) {
		a = ids;
	}
}
