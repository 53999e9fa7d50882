/* Stand-in for the NMS packet of the same name: a plain data holder. */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutTitle implements Packet<PacketListenerPlayOut> {
	public EnumTitleAction a;
	public IChatBaseComponent b;
	public int c, d, e;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		a = action;
		b = text;
		c = fadeIn;
		d = stay;
		e = fadeOut;
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this(action, text, -1, -1, -1);
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES, CLEAR, RESET
	}
}
