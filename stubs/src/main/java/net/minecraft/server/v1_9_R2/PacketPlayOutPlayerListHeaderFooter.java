/* Stand-in for the NMS packet of the same name: a plain data holder (header a, footer b). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutPlayerListHeaderFooter implements Packet<PacketListenerPlayOut> {
	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
		a = header;
	}
}
