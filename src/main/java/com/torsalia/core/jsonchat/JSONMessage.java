package com.torsalia.core.jsonchat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Minecraft chat component as JSON. withExtra appends a sibling part and returns it, so
 * the with* calls that follow style that part; build on any part gives the whole message.
 */
public class JSONMessage
{

	private String _text;
	private JSONColor _color;
	private boolean _obfuscated;
	private JSONHoverEvent _hoverEvent;
	private String _hoverValue;
	/**
	 * Parts in the order withExtra added them; they are written in that order.
	 */
	private List<ChildJSONMessage> _extra = new ArrayList<ChildJSONMessage>();

	public JSONMessage(String text)
	{

		this._text = text;

	}

	/**
	 * Appends a part after the existing ones and returns it for styling.
	 */
	public ChildJSONMessage withExtra(String text)
	{

		ChildJSONMessage child = new ChildJSONMessage(text, this);
		this._extra.add(child);
		return child;

	}

	public JSONMessage withColor(JSONColor color)
	{

		this._color = color;
		return this;

	}

	public JSONMessage withObfuscation()
	{

		this._obfuscated = true;
		return this;

	}

	/**
	 * Sets what hovering over this part shows, e.g. SHOW_TEXT with the text to show.
	 */
	public JSONMessage withHover(JSONHoverEvent hoverEvent, String value)
	{

		this._hoverEvent = hoverEvent;
		this._hoverValue = value;
		return this;

	}

	/**
	 * The message as chat JSON, e.g. {"text":"","extra":[{"text":"Hi","color":"aqua"}]}.
	 */
	public String build()
	{

		return toJSON().toString();

	}

	protected JsonObject toJSON()
	{

		JsonObject object = new JsonObject();
		// Null text is written as "", so every part has a text key.
		object.addProperty("text", this._text == null ? "" : this._text);

		if (this._color != null)
			object.addProperty("color", this._color.getColorString());

		if (this._obfuscated)
			object.addProperty("obfuscated", true);

		if (this._hoverEvent != null)
		{
			JsonObject hover = new JsonObject();
			hover.addProperty("action", this._hoverEvent.getHoverEventString());
			// A null hover value is written as "" too.
			hover.addProperty("value", this._hoverValue == null ? "" : this._hoverValue);
			object.add("hoverEvent", hover);
		}

		// No extra key when there are no parts.
		if (!this._extra.isEmpty())
		{
			JsonArray extra = new JsonArray();
			for (ChildJSONMessage child : this._extra)
				extra.add(child.toJSON());
			object.add("extra", extra);
		}

		return object;

	}

}
