package com.torsalia.core.utils;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class UtilAlg {

	private UtilAlg() {

	}

	/**
	 * The unit direction from one location to another; a zero vector when both are the same point.
	 */
	public static Vector getTrajectory(Location from, Location to) {
		Vector trajectory = to.toVector().subtract(from.toVector());

		// Normalizing a zero vector divides by zero and gives NaN components.
		if (trajectory.lengthSquared() == 0)
			return trajectory;

		return trajectory.normalize();
	}

}
