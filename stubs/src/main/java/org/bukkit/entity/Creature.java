/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

public interface Creature extends LivingEntity {
}
