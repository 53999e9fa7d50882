/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/**
 * Declares only part of Bukkit's Entity methods, so calls to any other Entity method will not
 * compile against this stub.
 */
public interface Entity extends CommandSender {
	Location getLocation();

	Location getLocation(Location loc);

	World getWorld();

	int getEntityId();

	UUID getUniqueId();

	EntityType getType();

	void remove();

	boolean isDead();

	boolean isValid();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	Vector getVelocity();

	void setVelocity(Vector velocity);

	boolean isOnGround();

	List<Entity> getNearbyEntities(double x, double y, double z);

	Entity getPassenger();

	boolean setPassenger(Entity passenger);

	boolean eject();

	Entity getVehicle();

	boolean leaveVehicle();

	void setFireTicks(int ticks);

	int getFireTicks();

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	boolean isCustomNameVisible();

	float getFallDistance();

	void setFallDistance(float distance);
}
