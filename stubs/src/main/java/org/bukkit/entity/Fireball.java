/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile {
	void setDirection(Vector direction);
}
