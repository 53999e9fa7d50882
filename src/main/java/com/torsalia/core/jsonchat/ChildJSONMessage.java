package com.torsalia.core.jsonchat;

/**
 * One part of a JSONMessage. Made with the public constructor it stands alone; made by withExtra
 * it belongs to its parent, so withExtra and build act on the parent's message.
 */
public class ChildJSONMessage extends JSONMessage
{

	private JSONMessage _parent;

	public ChildJSONMessage(String text)
	{

		// A null parent makes withExtra and build act on this part itself.
		this(text, null);

	}

	ChildJSONMessage(String text, JSONMessage parent)
	{

		super(text);
		this._parent = parent;

	}

	/**
	 * Appends a sibling after this part rather than nesting inside it, so this part's style is not
	 * inherited.
	 */
	@Override
	public ChildJSONMessage withExtra(String text)
	{

		// Returns a part of the parent: a.withExtra("x").withExtra("y") gives x and y as siblings
		// under a.
		if (this._parent != null)
			return this._parent.withExtra(text);

		return super.withExtra(text);

	}

	@Override
	public String build()
	{

		if (this._parent != null)
			return this._parent.build();

		return super.build();

	}

}
