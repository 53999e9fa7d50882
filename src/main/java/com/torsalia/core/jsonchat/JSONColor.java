package com.torsalia.core.jsonchat;

/**
 * Each value is the lowercase colour name written into a chat JSON "color".
 */
public enum JSONColor
{

	BLACK("black"),
	DARK_BLUE("dark_blue"),
	DARK_GREEN("dark_green"),
	DARK_AQUA("dark_aqua"),
	DARK_RED("dark_red"),
	DARK_PURPLE("dark_purple"),
	GOLD("gold"),
	GRAY("gray"),
	DARK_GRAY("dark_gray"),
	BLUE("blue"),
	GREEN("green"),
	AQUA("aqua"),
	RED("red"),
	LIGHT_PURPLE("light_purple"),
	YELLOW("yellow"),
	WHITE("white");

	private String _colorString;

	private JSONColor(String colorString)
	{

		this._colorString = colorString;

	}

	public String getColorString()
	{

		return this._colorString;

	}

}
