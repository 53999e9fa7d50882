/*
 * Every tick draws a horizontal ring of portal particles with radius 1.2 around the player. The
 * ring's height climbs slowly and then drops quickly, in a repeating cycle.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilParticle;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EndVortexEffect extends AbstractParticleEffect
{
	private double height = 0, radius = 1.2;
	private boolean reverse = false;

	public EndVortexEffect(CosmeticsManager manager) {
		super(manager, C.D_PURPLE + "End Vortex", new String[0], 1);
	}

	@Override
	public void onRun(Player player) 
	{
		Location loc = player.getLocation();
		
		// The direction flips before the step, so the height can end slightly past 1.7 or 0.
		// Rising by 0.01 takes about 170 ticks, and falling by 0.1 takes about 17.
		if (!reverse && height >= 1.7) reverse = true;
		if (reverse && height <= 0.0) reverse = false; 
		
		if (!reverse) height += 0.01;
		else height -= 0.1;
		
		// theta runs to 8pi, four turns, so each of the 16 ring positions gets about four
		// particles at the same spot.
		for (double theta = 0; theta <= 8 * Math.PI; theta += Math.PI/8)
		{
			double x = radius * Math.cos(theta);
			double y = height;
			double z = radius * Math.sin(theta);
			
			loc.add(x, y, z);
			UtilParticle.broadcastParticle(UtilParticle.ParticleType.PORTAL, loc.toVector(), new Vector(0, 0, 0), 0, 1, UtilParticle.ViewDistance.MAXIMUM);
			loc.subtract(x, y, z);
		}	
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.END_VORTEX;
	}

}
