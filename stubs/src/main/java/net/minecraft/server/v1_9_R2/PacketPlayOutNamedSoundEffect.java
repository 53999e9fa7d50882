/* Stand-in for the NMS packet of the same name: a plain data holder (sound, category, position in
 * eighths of a block, volume, pitch). */
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutNamedSoundEffect implements Packet<PacketListenerPlayOut> {
	public SoundEffect a;
	public SoundCategory b;
	public int c, d, e;
	public float f, g;

	public PacketPlayOutNamedSoundEffect(SoundEffect sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
		a = sound;
		b = category;
		c = (int) (x * 8);
		d = (int) (y * 8);
		e = (int) (z * 8);
		f = volume;
		g = pitch;
	}
}
