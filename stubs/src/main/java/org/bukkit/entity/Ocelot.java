/* Stand-in for the Bukkit API interface of the same name: its kinds by id. */
package org.bukkit.entity;

public interface Ocelot extends LivingEntity {
	enum Type {
		WILD_OCELOT(0), BLACK_CAT(1), RED_CAT(2), SIAMESE_CAT(3);

		private final int id;

		Type(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public static Type getType(int id) {
			for (Type t : values())
				if (t.id == id)
					return t;
			return null;
		}
	}
}
