/*
 * Every 2 ticks draws the rose curve r = cos(4 theta), which has eight petals, in happy-villager
 * particles. The curve is anchored one block up from a spot behind the player and rotated to the
 * anchor's orientation.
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

public class FlowerEffect extends AbstractParticleEffect
{
	public FlowerEffect(CosmeticsManager manager) {
		super(manager, C.GREEN + "Flower", new String [0], 2L);
	}

	@Override
	public void onRun(Player player) 
	{
		Location loc = UtilLocation.locationBehindPlayer(player).add(0, 1, 0);
		
		// theta goes to 16, about 2.5 times 2pi, so the petals are traced over again; steps of
		// 0.07 give about 229 points.
		for(double theta=0; theta < 16;theta+=0.07){
            double x = Math.cos(4*theta) * Math.cos(theta);
            double y = Math.cos(4*theta) * Math.sin(theta);
            // With z at 0, the flower lies in the x-y plane before rotation.
            double z = 0;
            
            Vector v = new Vector(x, y, z);
            UtilVector.rotate(v, loc);
            loc.add(v.getX(), v.getY(), v.getZ());
            UtilParticle.broadcastParticle(UtilParticle.ParticleType.HAPPY_VILLAGER, loc.toVector(), new Vector(0, 0, 0), 0, 1, UtilParticle.ViewDistance.MAXIMUM);
            loc.subtract(v.getX(), v.getY(), v.getZ());
        }
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.FLOWER;
	}
}
