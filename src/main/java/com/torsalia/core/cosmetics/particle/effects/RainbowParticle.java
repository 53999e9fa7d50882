/*
 * Every tick fills a square grid of coloured dust around the player at one shared height, which
 * bobs between 0 and 2 blocks. The height picks one of seven colour bands. Because all points use
 * the same y, the whole layer changes colour together as phi grows by pi/16 per tick.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RainbowParticle extends AbstractParticleEffect
{
	public RainbowParticle(CosmeticsManager manager)
	{
		super(manager, "Rainbow", new String[]{"Rainbows..."}, 1L);
	}
	double phi = 0;
	
	@Override
	public void onRun(Player player) {
		
		double rad = 2.0;
		Location location = player.getLocation().add(0D, 0D, 0D);
		phi += Math.PI/16;
		// x and z are offsets from the player's location
		for (double x = -rad; x < rad; x += 1){
			for (double z = -rad; z < rad; z += 1){
		    	// Example: phi=pi/2 gives y=1, which falls in the band above 0.95 and up to 1.25,
		    	// so the colour is (255, 255, 51).
		    	double y = Math.cos(phi) + 1;
		    	float red = 0, green = 0, blue = 0;
		    	// Bands are tested from the top down, so the first match wins; any y at or below
		    	// 0.35 takes the final band.
		    	if (y > 1.45)
		    	{
		    		red = 255;
		    		green = 0;
		    		blue = 0;
		    	}else if (y <= 1.45 && y > 1.25)
		    	{
		    		red = 255;
		    		green = 128;
		    		blue = 0;
		    	}else if (y <= 1.25 && y > 0.95)
		    	{
		    		red = 255;
		    		green = 255;
		    		blue = 51;
		    	}else if (y <= 0.95 && y > 0.75)
		    	{
		    		red = 0;
		    		green = 255;
		    		blue = 0;
		    	}else if (y <= 0.75 && y > 0.55)
		    	{
		    		red = 0;
		    		green = 0;
		    		blue = 255;
		    	}else if (y <= 0.55 && y > 0.35)
		    	{
		    		red = 75;
		    		green = 0;
		    		blue = 0;
		    	}else{
		    		red = 85;
		    		green = 26;
		    		blue = 139;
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
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.RAINBOW_PARTICLE;
	}


	

}
