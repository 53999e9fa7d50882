/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutPlayerInfo implements Packet<PacketListenerPlayOut> {
}
