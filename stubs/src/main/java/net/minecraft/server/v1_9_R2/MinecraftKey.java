/* Stand-in for the NMS resource name ("minecraft:<path>"). */
package net.minecraft.server.v1_9_R2;

public class MinecraftKey {
	protected final String a;
	protected final String b;

	public MinecraftKey(String key) {
		int colon = key.indexOf(':');
		// Unlike NMS, nothing is lowercased here.
		a = colon < 0 ? "minecraft" : key.substring(0, colon);
		b = colon < 0 ? key : key.substring(colon + 1);
	}

	@Override
	public String toString() {
		return a + ":" + b;
	}
}
