package com.torsalia.core.utils;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class UtilExplosion
{
	
	// Creates a fake explosion at location and applies knockup if desired
	public static void createFakeExplosion(Location loc, boolean big, boolean knockup, int distance, double velocity)
	{
		// Only particles and sound are shown; blocks and health are untouched.
		UtilParticle.broadcastParticle(UtilParticle.ParticleType.HUGE_EXPLOSION, loc.toVector(), new Vector(0, 0, 0), 0, 1, UtilParticle.ViewDistance.MAXIMUM);
		loc.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 2, 1);
		
		if (knockup)
		{
			for (Entity en : loc.getWorld().getEntities())
			{
				// The distance check assumes every entity is in the same world as loc.
				if (en.getLocation().distance(loc) <= distance)
				{
					// Pushes away from the centre at the given speed, then vertical speed is fixed
					// at 1. An entity exactly at loc has no direction away from it, so it is only
					// knocked up.
					Vector v = UtilAlg.getTrajectory(loc, en.getLocation()).multiply(velocity);
					en.setVelocity(v.setY(1));
				}
			}
		}
	}
	
}
