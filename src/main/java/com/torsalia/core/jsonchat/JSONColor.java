package com.torsalia.core.jsonchat;

/**
 * Each value is the lowercase colour name written into a chat JSON "color".
 */
public enum JSONColor
{

	GREEN("green"),
	AQUA("aqua"),
	RED("red");

	/**
	 * Only these three colours can be written into a message.
	 */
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
