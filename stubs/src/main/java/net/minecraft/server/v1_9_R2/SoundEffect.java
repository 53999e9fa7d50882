/* Stand-in for the NMS sound: its resource name. */
package net.minecraft.server.v1_9_R2;

public class SoundEffect {
	private final MinecraftKey b;

	public SoundEffect(MinecraftKey key) {
		b = key;
	}

	@Override
	public String toString() {
		return b.toString();
	}
}
