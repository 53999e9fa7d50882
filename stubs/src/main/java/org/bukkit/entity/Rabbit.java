/* Stand-in for the Bukkit API interface of the same name: its kinds. */
package org.bukkit.entity;

public interface Rabbit extends LivingEntity {
	enum Type {
		BROWN, WHITE, BLACK, BLACK_AND_WHITE, GOLD, SALT_AND_PEPPER, THE_KILLER_BUNNY
	}
}
