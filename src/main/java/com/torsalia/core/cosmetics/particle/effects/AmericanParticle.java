/*
 * Every tick draws a ring of coloured dust around the player. The ring sweeps over a sphere of
 * radius 1 from top to bottom and back, and is coloured by height in three bands. The ring's
 * height and radius both come from phi, which grows by pi/16 per call.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class AmericanParticle extends AbstractParticleEffect
{
	public AmericanParticle(CosmeticsManager manager)
	{
		super(manager, "USA", new String[]{"USA USA USA USA USA USA USA"}, 1L);
	}
	double phi = 0;
	
	@Override
	public void onRun(Player player) {
		// Only the sine and cosine of phi are used, so the motion repeats every 32 calls.
		phi += Math.PI/16;
		double rad = 1.0;
		Location location = player.getLocation().add(0D, 0D, 0D);
		for (double t = 0; t <= 2*Math.PI; t+=Math.PI/8){
	    	double x = rad * Math.cos(t)*Math.sin(phi);
	    	// y runs from 0 to 2 above the feet: phi=0 gives 2 (first band), phi=pi/2 gives 1
	    	// (middle band), and phi=pi gives 0 (last band).
	    	double y = Math.cos(phi) + 1;
	    	double z = rad * Math.sin(t)*Math.sin(phi);
	    	float red = 0, green = 0, blue = 0;
	    	// Every point in one call shares the same y, so the whole ring takes a single colour.
	    	if (y > 1.2)
	    	{
	    		red = 255;
	    		green = 0;
	    		blue = 0;
	    	}else if (y <= 1.2 && y > 0.6)
	    	{
	    		red = 255;
	    		green = 255;
	    		blue = 255;
	    	}else
	    	{
	    		red = 20;
	    		green = 30;
	    		blue = 200;
	    	}
	    	location.add(x, y, z);
	    	location.getWorld().spigot().playEffect(location,
					Effect.COLOURED_DUST,
					0,                  //Id
					1,                  //Data
					red,               //Offset X
					green,               //Offset Y
					blue,               //Offset Z
					0.004F,             //Speed
					0,                //Particle count
					64);               //Radius
	    	
			
			location.subtract(x, y, z);
		}
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.USA_PARTICLE;
	}


	

}
