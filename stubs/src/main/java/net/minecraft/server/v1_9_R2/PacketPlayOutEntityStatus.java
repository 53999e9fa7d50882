/* Stand-in for the NMS packet of the same name: a plain data holder (entity id, status). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutEntityStatus implements Packet<PacketListenerPlayOut> {
	public int a;
	public byte b;

	public PacketPlayOutEntityStatus(Entity entity, byte status) {
		a = entity.getId();
		b = status;
	}
}
