/* Stand-in for the NMS chat component of the same name. */
package net.minecraft.server.v1_9_R2;

public class ChatMessage extends ChatComponentText {
	public ChatMessage(String text, Object... args) {
		// NMS keeps the text as a translation key with its arguments, where this stub shows the
		// formatted text.
		super(args.length == 0 ? text : String.format(text.replace("%s", "%s"), args));
	}
}
