/* Stand-in for the NMS packet of the same name: a plain data holder (type 2 is the action bar). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutChat implements Packet<PacketListenerPlayOut> {
	public IChatBaseComponent a;
	public byte b;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this(component, (byte) 1);
	}

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		a = component;
		b = type;
	}
}
