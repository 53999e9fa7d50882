/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInBlockPlace implements Packet<PacketListenerPlayIn> {
	public EnumHand a = EnumHand.MAIN_HAND;
}
