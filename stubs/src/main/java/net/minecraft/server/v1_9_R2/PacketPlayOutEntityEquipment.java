/* Stand-in for the NMS packet of the same name: a plain data holder (entity id, slot, item). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutEntityEquipment implements Packet<PacketListenerPlayOut> {
	public int a;
	public EnumItemSlot b;
	public ItemStack c;

	public PacketPlayOutEntityEquipment(int id, EnumItemSlot slot, ItemStack item) {
		a = id;
		b = slot;
		c = item;
	}
}
