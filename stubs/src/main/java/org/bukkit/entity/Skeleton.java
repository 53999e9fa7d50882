/* Stand-in for the Bukkit API interface of the same name: its kinds by id. */
package org.bukkit.entity;

public interface Skeleton extends LivingEntity {
	enum SkeletonType {
		NORMAL(0), WITHER(1);

		private final int id;

		SkeletonType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public static SkeletonType getType(int id) {
			for (SkeletonType t : values())
				if (t.id == id)
					return t;
			return null;
		}
	}
}
