package com.torsalia.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

import org.bukkit.Location;

public final class UtilMath {

	private static final Random RANDOM = new Random();

	private UtilMath() {

	}

	/**
	 * A random int from 0 to max, both included, e.g. random(4) gives 0..4. A max below 1 gives 0.
	 */
	public static int random(int max) {
		if (max < 1)
			return 0;

		// nextInt excludes its bound, hence the + 1.
		return RANDOM.nextInt(max + 1);
	}

	/**
	 * A random int from min to max, both included.
	 */
	public static int randomInRange(int min, int max) {
		if (max < min) {
			int swap = min;
			min = max;
			max = swap;
		}
		// e.g. (3, 7) gives 3 + random(4), so 3..7; swapped bounds give the same range.
		return min + random(max - min);
	}

	/**
	 * Rounds half up to the given number of decimal places, e.g. roundDecimal(1, 2.46) gives 2.5.
	 */
	public static double roundDecimal(int places, double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;

		// Going through Double.toString rounds the printed decimal: 2.675 at two places gives
		// 2.68, where the raw binary value would give 2.67.
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The straight-line distance between two locations, ignoring their worlds.
	 */
	public static double offset(Location a, Location b) {
		return a.toVector().subtract(b.toVector()).length();
	}

}
