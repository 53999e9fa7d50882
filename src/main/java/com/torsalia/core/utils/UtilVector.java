package com.torsalia.core.utils;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Vector math util
 *
 */

public final class UtilVector {

	private UtilVector() {}

	/**
	 * Rotate vector by the location's pitch and yaw
	 *
	 * @param v   the vector
	 * @param loc the loc
	 * @return the vector
	 */
	public static Vector rotate(Vector v, Location loc) {
		// Degrees are converted to radians.
		final double yaw = (loc.getYaw() / 180.0) * Math.PI;
		final double pitch = (loc.getPitch() / 180.0) * Math.PI;

		// Pitch is applied first about X, then yaw about Y, and the order matters because
		// rotations do not commute. Yaw is negated because Minecraft's yaw increases clockwise
		// when seen from above.
		v = UtilVector.rotateAroundX(v, pitch);
		v = UtilVector.rotateAroundY(v, -yaw);

		return v;
	}

	/**
	 * Rotate around x -axis.
	 *
	 * @param v     the vector
	 * @param angle the angle
	 * @return the vector
	 */
	public static Vector rotateAroundX(Vector v, double angle) {
		final double y = ((Math.cos(angle) * v.getY()) - (Math.sin(angle) * v.getZ()));
		final double z = ((Math.sin(angle) * v.getY()) + (Math.cos(angle) * v.getZ()));

		// Mutates and returns the same vector; callers that need the original must clone it first.
		return v.setY(y).setZ(z);
	}

	/**
	 * Rotate around y -axis.
	 *
	 * @param v     the vector
	 * @param angle the angle
	 * @return the vector
	 */
	public static Vector rotateAroundY(Vector v, double angle) {
		// This is the standard Y-axis rotation matrix, and X is left untouched until both new
		// values have been computed from the old ones.
		final double x = ((Math.cos(angle) * v.getX() + Math.sin(angle) * v.getZ()));
		final double z = ((-Math.sin(angle) * v.getX()) + (Math.cos(angle) * v.getZ()));

		return v.setX(x).setZ(z);
	}

	/**
	 * Rotate around z -axis.
	 *
	 * @param v     the vector
	 * @param angle the angle
	 * @return the vector
	 */
	public static Vector rotateAroundZ(Vector v, double angle) {
		final double x = (Math.cos(angle) * v.getX()) - (Math.sin(angle) * v.getY());
		final double y = (Math.sin(angle) * v.getX()) + (Math.cos(angle) * v.getY());

		return v.setX(x).setY(y);
	}
	
}
