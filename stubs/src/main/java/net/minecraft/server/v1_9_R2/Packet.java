/* Stand-in for the NMS packet interface: packets here are plain data holders. */
package net.minecraft.server.v1_9_R2;

public interface Packet<T extends PacketListener> {
}
