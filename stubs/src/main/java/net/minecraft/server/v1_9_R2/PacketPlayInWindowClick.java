/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayInWindowClick implements Packet<PacketListenerPlayIn> {
	private int a;
	private int slot;
	private int button;
	private boolean shift;

	public PacketPlayInWindowClick(int windowId, int slot, int button, boolean shift) {
		this.a = windowId;
		this.slot = slot;
		this.button = button;
		this.shift = shift;
	}

	public int a() {
		return a;
	}

	public int b() {
		return slot;
	}

	public int c() {
		return button;
	}

	public boolean isShift() {
		return shift;
	}
}
