/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInChat implements Packet<PacketListenerPlayIn> {
	private String a;

	public PacketPlayInChat(String message) {
		a = message;
	}

	public String a() {
		return a;
	}
}
