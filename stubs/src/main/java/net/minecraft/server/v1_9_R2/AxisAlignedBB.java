/* Stand-in for the NMS box: a, b, c are its lowest x, y, z and d, e, f its highest. */
package net.minecraft.server.v1_9_R2;

public class AxisAlignedBB {
	public final double a, b, c, d, e, f;

	public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
		a = Math.min(x1, x2);
		b = Math.min(y1, y2);
		c = Math.min(z1, z2);
		d = Math.max(x1, x2);
		e = Math.max(y1, y2);
		f = Math.max(z1, z2);
	}
}
