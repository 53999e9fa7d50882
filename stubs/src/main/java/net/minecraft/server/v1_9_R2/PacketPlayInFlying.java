/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInFlying implements Packet<PacketListenerPlayIn> {
	public double x, y, z;
	public float yaw, pitch;
	public boolean f = true, hasPos, hasLook;

	public PacketPlayInFlying(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
		hasPos = true;
		hasLook = true;
	}
}
