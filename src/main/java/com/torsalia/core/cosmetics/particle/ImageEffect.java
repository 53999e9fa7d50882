/*
 * Draws a picture as a flat grid of particles around the player on each tick. onRun samples every
 * StepX-th column and StepY-th row of Image and keeps the pixels that are exactly black, or every
 * other pixel when Invert is set. Each kept pixel becomes an offset scaled by Size, which is
 * rotated by the player's location before one particle is broadcast there.
 */
package com.torsalia.core.cosmetics.particle;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.utils.ImageReader;
import com.torsalia.core.utils.UtilParticle;
import com.torsalia.core.utils.UtilVector;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ImageEffect extends AbstractParticleEffect 
{
	public BufferedImage Image;
	
	public UtilParticle.ParticleType Type;
	
	public boolean Invert = false;
	
	/**
	 * For example, a 200x100 image with both steps at 10 samples at most 20 x 10 = 200 pixels.
	 */
	public int StepX = 10; //Reduces the number of particles spawned
	public int StepY = 10;
	
	/**
	 * Blocks per image pixel: at 0.025, a 200-pixel-wide image spans 5 blocks.
	 */
	public float Size = 0.025f;

	public ImageEffect(CosmeticsManager manager, String name,
			String[] desc, long delay, ImageReader reader, UtilParticle.ParticleType type) 
	{
		super(manager, name, desc, delay);
		
		Image = reader.getImage();
		
		Type = type;
	}

	@Override
	public void onRun(Player player)
	{	
		Location location = player.getLocation();
		
		for (int y = 0 ; y < Image.getHeight() ; y += StepY)
		{
			for (int x = 0 ; x < Image.getWidth() ; x += StepX)
			{	
				int clr = Image.getRGB(x, y);
				
				// True for a black pixel when Invert is false, and for any non-black pixel when
				// Invert is true; getRGB includes alpha, so only opaque black counts as black.
				if ((Invert || Color.black.getRGB() == clr) && !(Invert && Color.black.getRGB() == clr))
				{
					// The pixel is subtracted from the centre, which flips both axes; image rows
					// grow downward. For a width of 200, x=0 gives +2.5 and x=190 gives -2.25
					// blocks.
					Vector v = new Vector(Image.getWidth()/2f - x, Image.getHeight()/2f - y, 0).multiply(Size);
					
					UtilVector.rotate(v, location);
					
					// The offset is added and then subtracted so the one mutable Location is
					// reused for every pixel.
					location.add(v);
					UtilParticle.broadcastParticle(Type, location.toVector(), new Vector(0, 0, 0), 0, 1, UtilParticle.ViewDistance.MAXIMUM);
					location.subtract(v);
				}
			}
		}
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.IMAGE_EFFECT;
	}
}
