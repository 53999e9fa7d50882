/* Stand-in for the NMS packet of the same name: a plain data holder (the entity id and its
 * metadata values as they are when the packet is made). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutEntityMetadata implements Packet<PacketListenerPlayOut> {
	public int a;
	public Object b;

	/**
	 * The all flag is ignored here; NMS sends only changed values when it is false.
	 */
	public PacketPlayOutEntityMetadata(int id, DataWatcher watcher, boolean all) {
		a = id;
		b = watcher.values();
	}
}
