/*
 * Every 10 ticks spawns either hearts near chest height or happy-villager particles near the feet,
 * at small random horizontal offsets. phi grows by pi/16 per call, and y = cos(phi) + 1 decides
 * which kind is spawned.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.utils.UtilMath;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LoveParticle extends AbstractParticleEffect
{
	public LoveParticle(CosmeticsManager manager)
	{
		super(manager, "Love", new String[]{"Love is in the air!"}, 10L);
	}
	double phi = 0;
	
	@Override
	public void onRun(Player player) {
		phi += Math.PI/16;
		double rad = 1.0;
		// Raised 1.35 for the hearts; the villager branch removes the same 1.35 to get back to the
		// feet.
		Location location = player.getLocation().add(0D, 1.35D, 0D);
		for (double t = 0; t <= 2*Math.PI; t+=Math.PI/8){
	    	double x = rad * Math.cos(t)*Math.sin(phi);
	    	double y = Math.cos(phi) + 1;
	    	double z = rad * Math.sin(t)*Math.sin(phi);
	    	
	    	// y depends only on phi, so every loop pass in one call takes the same branch. For phi
	    	// = k*pi/16, k from 11 to 21 out of each 32 gives cos(phi) ≤ -0.5 and takes the
	    	// villager branch.
	    	if (y > 0.5)
	    	{
	    		// UtilMath.random(4) <= 1 picks whether the random tenths-of-a-block offset is
	    		// added or subtracted, so hearts land on either side.
	    		location.getWorld().spigot().playEffect((UtilMath.random(4) <= 1 ? location.clone().add(UtilMath.random(9)/10D, 0D, UtilMath.random(9)/10D) : location.clone().subtract(UtilMath.random(9)/10D, 0D, UtilMath.random(9)/10D)), 
	    	    		Effect.HEART,
	    	            0,                  //Id
	    	            1,                  //Data
	    	            0F,               //Offset X
	    	            0F,               //Offset Y
	    	            0F,               //Offset Z
	    	            0.004F,             //Speed
	    	            0,                //Particle count
	    	            4);  
	    	}else
	    	{
	    		
	    		location.getWorld().spigot().playEffect((UtilMath.random(4) <= 1 ? location.clone().add(UtilMath.random(9)/10D, -1.35D, UtilMath.random(9)/10D) : location.clone().subtract(UtilMath.random(9)/10D, 1.35D, UtilMath.random(9)/10D)), 
	    	    		Effect.HAPPY_VILLAGER,
	    	            0,                  //Id
	    	            1,                  //Data
	    	            0F,               //Offset X
	    	            0F,               //Offset Y
	    	            0F,               //Offset Z
	    	            0.004F,             //Speed
	    	            0,                //Particle count
	    	            24);  
	    	}
	    	location.add(x, y, z);

	    	
			
			location.subtract(x, y, z);
		}
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.LOVE_PARTICLE;
	}
	
}
