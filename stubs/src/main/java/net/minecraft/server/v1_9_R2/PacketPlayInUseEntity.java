/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInUseEntity implements Packet<PacketListenerPlayIn> {
	private int a;
	private EnumEntityUseAction action;
	private EnumHand d = EnumHand.MAIN_HAND;

	public PacketPlayInUseEntity(int entityId, EnumEntityUseAction action) {
		this.a = entityId;
		this.action = action;
	}

	public int getEntityId() {
		return a;
	}

	public EnumEntityUseAction a() {
		return action;
	}

	public EnumHand b() {
		return d;
	}

	public enum EnumEntityUseAction {
		INTERACT, ATTACK, INTERACT_AT
	}
}
