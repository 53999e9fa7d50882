/* Stand-in for the Bukkit armour stand entity. */
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
}
