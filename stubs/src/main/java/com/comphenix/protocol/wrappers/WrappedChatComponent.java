/* Stand-in for ProtocolLib's chat component wrapper. */
package com.comphenix.protocol.wrappers;

import com.google.gson.JsonObject;

public class WrappedChatComponent {
	private final String json;

	private WrappedChatComponent(String json) {
		this.json = json;
	}

	/**
	 * Color codes stay as plain text here; ProtocolLib turns them into styled parts.
	 */
	public static WrappedChatComponent fromText(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("text", text);
		return new WrappedChatComponent(o.toString());
	}

	public static WrappedChatComponent fromJson(String json) {
		return new WrappedChatComponent(json);
	}

	public String getJson() {
		return json;
	}

	@Override
	public String toString() {
		return json;
	}
}
