/*
 * Every 2 ticks draws the butterfly curve in magic-crit particles, anchored one block up from a
 * spot behind the player. Each theta gives a polar radius r, which becomes x and y, with z fixed
 * at 1. The offset is then rotated by the anchor's orientation before a particle is placed.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilLocation;
import com.torsalia.core.utils.UtilParticle;
import com.torsalia.core.utils.UtilVector;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ButterflyWingsEffect extends AbstractParticleEffect
{
	public ButterflyWingsEffect(CosmeticsManager manager) {
		super(manager, C.GOLD + "Butterfly wings", new String [] {C.WHITE + "Ever wanted to have wings so you can fly away?", C.WHITE + "Just equip these and you will feel like a butterfly!"}, 2L);
	}

	@Override
	public void onRun(Player player) 
	{
		Location loc = UtilLocation.locationBehindPlayer(player).add(0, 1, 0);
		
		// Steps of 0.05 up to 16 give about 320 particles per frame.
		for(double theta=0; theta < 16;theta+=0.05){
            // Example: theta=0 gives r = e - 2 + 0 ≈ 0.72, so x=0 and y≈0.72 before rotation.
            double r = Math.exp(Math.cos(theta)) - 2*Math.cos(4*theta) + Math.pow(Math.sin(theta/12), 5);
            double x = Math.sin(theta)*r;
            double y = Math.cos(theta)*r;
            double z = 1;
            
            Vector v = new Vector(x, y, z);
            UtilVector.rotate(v, loc);
            // Adding and then subtracting the rotated offset keeps loc on the anchor for the next
            // point.
            loc.add(v.getX(), v.getY(), v.getZ());
            UtilParticle.broadcastParticle(UtilParticle.ParticleType.MAGIC_CRIT, loc.toVector(), new Vector(0, 0, 0), 0, 1, UtilParticle.ViewDistance.MAXIMUM);
            loc.subtract(v.getX(), v.getY(), v.getZ());
        }
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.BUTTERFLY_WINGS;
	}

}
