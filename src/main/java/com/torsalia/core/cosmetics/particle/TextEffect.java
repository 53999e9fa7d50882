/*
 * Renders the text in 48-point plain Arial through UtilImage.convertText, wraps the result in an
 * ImageReader and passes it to ImageEffect, which draws it with the same sampled particle grid.
 */
package com.torsalia.core.cosmetics.particle;

import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.utils.ImageReader;
import com.torsalia.core.utils.UtilImage;
import com.torsalia.core.utils.UtilParticle;

import java.awt.Font;

/**
 * Displays particles in the image that text makes up
 */
public abstract class TextEffect extends ImageEffect
{
	public TextEffect(CosmeticsManager manager, String name,
			String[] desc, long delay, String text, UtilParticle.ParticleType type) 
	{
		super(manager, name, desc, delay, new ImageReader(manager.getPlugin(), "", ImageReader.Format.PNG).setImage(UtilImage.convertText(text, new Font("Arial", Font.PLAIN, 48))), type);
	}

}
