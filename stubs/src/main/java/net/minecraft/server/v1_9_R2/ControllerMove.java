/* Stand-in for the NMS move controller: a(x, y, z, speed) sets where the mob walks; c() takes one tick's step. */
package net.minecraft.server.v1_9_R2;

public class ControllerMove {
	/** Blocks a mob walks in one tick at speed 1. */
	private static final double STEP = 0.25;
	protected final EntityInsentient a;
	protected double b, c, d;
	protected double e;
	protected boolean f;

	public ControllerMove(EntityInsentient entity) {
		a = entity;
	}

	public void a(double x, double y, double z, double speed) {
		b = x;
		c = y;
		d = z;
		e = speed;
		f = true;
	}

	public boolean a() {
		return f;
	}

	public void c() {
		if (!f)
			return;
		double dx = b - a.locX, dy = c - a.locY, dz = d - a.locZ;
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double step = e * STEP;
		if (distance <= step || step <= 0) {
			if (step > 0)
				a.setPosition(b, c, d);
			f = false;
			return;
		}
		a.yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		a.setPosition(a.locX + dx / distance * step, a.locY + dy / distance * step, a.locZ + dz / distance * step);
	}
}
