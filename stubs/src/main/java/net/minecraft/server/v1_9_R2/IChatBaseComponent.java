/* Stand-in for the NMS chat component: it keeps the JSON and answers its plain text. */
package net.minecraft.server.v1_9_R2;

public interface IChatBaseComponent {
	String toPlainText();

	String toJson();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new ChatComponentText(ChatComponentText.plain(json), json);
		}

		public static String a(IChatBaseComponent component) {
			return component.toJson();
		}
	}
}
