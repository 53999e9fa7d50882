/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import org.bukkit.DyeColor;

public interface Sheep extends LivingEntity {
	void setColor(DyeColor color);
}
