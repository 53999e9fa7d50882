/*
 * Maps each chat hover action to the lowercase name used in JSON chat text.
 */
package com.torsalia.core.jsonchat;

public enum JSONHoverEvent
{	

	SHOW_TEXT("show_text"),
	SHOW_ITEM("show_item"),
	SHOW_ACHIEVEMENT("show_achievement");

	private String _hoverEventString;

	private JSONHoverEvent(String hoverEventString)
	{

		this._hoverEventString = hoverEventString;

	}	

	public String getHoverEventString()
	{

		return this._hoverEventString;

	}

}
