/* Stand-in for the NMS goal: now and then walks the creature to a random spot up to ten blocks away. */
package net.minecraft.server.v1_9_R2;

import java.util.Random;

public class PathfinderGoalRandomStroll extends PathfinderGoal {
	private static final Random RANDOM = new Random();
	private final EntityCreature a;
	private final double b;

	public PathfinderGoalRandomStroll(EntityCreature creature, double speed) {
		a = creature;
		b = speed;
	}

	@Override
	public boolean a() {
		return !a.getControllerMove().a() && RANDOM.nextInt(120) == 0;
	}

	@Override
	public boolean b() {
		return a.getControllerMove().a();
	}

	@Override
	public void c() {
		a.getControllerMove().a(a.locX + RANDOM.nextInt(21) - 10, a.locY, a.locZ + RANDOM.nextInt(21) - 10, b);
	}
}
