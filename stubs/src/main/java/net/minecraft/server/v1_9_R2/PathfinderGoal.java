/* Stand-in for the NMS path-finder goal: a() may it start, b() may it go on, c() start, d() stop, e() one tick. */
package net.minecraft.server.v1_9_R2;

public abstract class PathfinderGoal {
	public abstract boolean a();

	public boolean b() {
		return a();
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}
}
