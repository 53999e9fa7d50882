/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInTabComplete implements Packet<PacketListenerPlayIn> {
	private String a;

	public PacketPlayInTabComplete(String text) {
		a = text;
	}

	public String a() {
		return a;
	}
}
