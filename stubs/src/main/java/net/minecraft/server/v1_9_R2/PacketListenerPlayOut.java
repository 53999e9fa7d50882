/* Stand-in for the NMS interface of the same name. */
package net.minecraft.server.v1_9_R2;

public interface PacketListenerPlayOut extends PacketListener {
}
