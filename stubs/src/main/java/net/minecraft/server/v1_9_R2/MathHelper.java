/* Stand-in for the NMS maths helpers. */
package net.minecraft.server.v1_9_R2;

public class MathHelper {
	/** The value, raised to min and then lowered to max. */
	public static int clamp(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}
}
