/* Stand-in for the NMS ground navigation: a(x, y, z, speed) sends the mob walking there by its move controller. */
package net.minecraft.server.v1_9_R2;

public class Navigation {
	protected final EntityInsentient a;

	public Navigation(EntityInsentient entity) {
		a = entity;
	}

	/**
	 * Always true here; NMS returns false when no path is found.
	 */
	public boolean a(double x, double y, double z, double speed) {
		a.getControllerMove().a(x, y, z, speed);
		return true;
	}
}
