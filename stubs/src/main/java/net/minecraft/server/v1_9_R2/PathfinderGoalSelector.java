/* Stand-in for the NMS goal selector: b holds every goal by priority, c the running ones; a() ticks them. */
package net.minecraft.server.v1_9_R2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PathfinderGoalSelector {
	private final Set<PathfinderGoalSelectorItem> b = new LinkedHashSet<>();
	private final Set<PathfinderGoalSelectorItem> c = new LinkedHashSet<>();

	public void a(int priority, PathfinderGoal goal) {
		b.add(new PathfinderGoalSelectorItem(priority, goal));
	}

	/** One tick: stops the running goals that may not go on, starts those that may, ticks the running ones. */
	public void a() {
		List<PathfinderGoalSelectorItem> goals = new ArrayList<>(b);
		goals.sort((x, y) -> Integer.compare(x.priority, y.priority));
		for (PathfinderGoalSelectorItem item : goals) {
			if (c.contains(item)) {
				if (!item.goal.b()) {
					item.goal.d();
					c.remove(item);
				}
			} else if (item.goal.a()) {
				item.goal.c();
				c.add(item);
			}
		}
		for (PathfinderGoalSelectorItem item : goals)
			if (c.contains(item))
				item.goal.e();
	}

	static final class PathfinderGoalSelectorItem {
		final int priority;
		final PathfinderGoal goal;

		PathfinderGoalSelectorItem(int priority, PathfinderGoal goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}
}
