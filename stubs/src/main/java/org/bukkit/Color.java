/* Stand-in for the Bukkit API class of the same name. */
package org.bukkit;

public final class Color {
	public static final Color WHITE = fromRGB(0xFFFFFF);
	public static final Color BLACK = fromRGB(0);
	public static final Color RED = fromRGB(0xFF0000);
	public static final Color GREEN = fromRGB(0x008000);
	public static final Color BLUE = fromRGB(0x0000FF);
	public static final Color YELLOW = fromRGB(0xFFFF00);
	public static final Color ORANGE = fromRGB(0xFFA500);
	public static final Color PURPLE = fromRGB(0x800080);
	public static final Color AQUA = fromRGB(0x00FFFF);
	public static final Color LIME = fromRGB(0x00FF00);
	public static final Color FUCHSIA = fromRGB(0xFF00FF);
	public static final Color GRAY = fromRGB(0x808080);
	private final int rgb;

	private Color(int rgb) {
		// High bits are dropped here, while Bukkit's fromRGB throws IllegalArgumentException when
		// any bit above the low 24 is set.
		this.rgb = rgb & 0xFFFFFF;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	public static Color fromRGB(int r, int g, int b) {
		return new Color(r << 16 | g << 8 | b);
	}

	public int asRGB() {
		return rgb;
	}

	public int getRed() {
		return rgb >> 16 & 255;
	}

	public int getGreen() {
		return rgb >> 8 & 255;
	}

	public int getBlue() {
		return rgb & 255;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
