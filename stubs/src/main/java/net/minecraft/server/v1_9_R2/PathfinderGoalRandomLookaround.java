/* Stand-in for the NMS goal: now and then turns the mob to look in a random direction. */
package net.minecraft.server.v1_9_R2;

import java.util.Random;

public class PathfinderGoalRandomLookaround extends PathfinderGoal {
	private static final Random RANDOM = new Random();
	private final EntityInsentient a;

	public PathfinderGoalRandomLookaround(EntityInsentient entity) {
		a = entity;
	}

	@Override
	public boolean a() {
		return RANDOM.nextFloat() < 0.02F;
	}

	@Override
	public boolean b() {
		// Ends after one tick; NMS keeps looking for several ticks.
		return false;
	}

	@Override
	public void c() {
		a.yaw = RANDOM.nextFloat() * 360F - 180F;
	}
}
