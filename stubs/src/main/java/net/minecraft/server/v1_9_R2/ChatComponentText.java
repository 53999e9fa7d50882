/* Stand-in for the NMS chat component of the same name. */
package net.minecraft.server.v1_9_R2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ChatComponentText implements IChatBaseComponent {
	private final String text;
	private final String json;

	public ChatComponentText(String text) {
		this(text, null);
	}

	ChatComponentText(String text, String json) {
		this.text = text;
		this.json = json;
	}

	@Override
	public String toPlainText() {
		return text;
	}

	@Override
	public String toJson() {
		if (json != null)
			return json;
		JsonObject o = new JsonObject();
		o.addProperty("text", text);
		return new Gson().toJson(o);
	}

	/** The text of a chat JSON, with any hover text in brackets after the part it belongs to. */
	static String plain(String json) {
		try {
			StringBuilder sb = new StringBuilder();
			append(JsonParser.parseString(json), sb);
			return sb.toString();
		} catch (RuntimeException e) {
			return json;
		}
	}

	private static void append(JsonElement e, StringBuilder sb) {
		if (e == null || e.isJsonNull())
			return;
		if (e.isJsonPrimitive()) {
			sb.append(e.getAsString());
		} else if (e.isJsonArray()) {
			for (JsonElement c : (JsonArray) e)
				append(c, sb);
		} else {
			JsonObject o = e.getAsJsonObject();
			if (o.has("text"))
				sb.append(o.get("text").getAsString());
			// The translation key goes in untranslated, and its "with" arguments are dropped.
			if (o.has("translate"))
				sb.append(o.get("translate").getAsString());
			if (o.has("extra"))
				append(o.get("extra"), sb);
			// Hover text is added in brackets here; NMS toPlainText leaves hover events out.
			if (o.has("hoverEvent")) {
				JsonObject h = o.getAsJsonObject("hoverEvent");
				StringBuilder hover = new StringBuilder();
				append(h.get("value"), hover);
				sb.append(" [hover: ").append(hover).append("]");
			}
		}
	}

	@Override
	public String toString() {
		return text;
	}
}
