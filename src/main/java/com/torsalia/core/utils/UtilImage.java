package com.torsalia.core.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Image helpers.
 */
public class UtilImage
{
	/**
	 * Renders text in black on a white image just large enough to hold it in the font.
	 */
	public static BufferedImage convertText(String text, Font font)
	{
		// A 1x1 image gives a graphics context just to measure the text before the real size is
		// known.
		Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics metrics = probe.getFontMetrics(font);
		probe.dispose();

		// BufferedImage rejects a zero size, which empty text or a font with no height would give.
		BufferedImage image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), Math.max(1, metrics.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		g.setFont(font);
		// The y of drawString is the baseline, so the ascent puts the tallest glyphs at the top
		// edge.
		g.drawString(text, 0, metrics.getAscent());
		g.dispose();
		return image;
	}
}
