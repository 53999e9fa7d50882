package com.torsalia.core.utils;

/**
 * Chat colour and format codes as plain Strings (section sign plus code), so they can be
 * concatenated directly, e.g. C.GREEN + C.BOLD + name.
 */
public final class C {

	public static final String D_RED = "\u00A74";
	public static final String D_PURPLE = "\u00A75";
	public static final String GOLD = "\u00A76";
	public static final String GRAY = "\u00A77";
	public static final String GREEN = "\u00A7a";
	public static final String AQUA = "\u00A7b";
	public static final String RED = "\u00A7c";
	public static final String YELLOW = "\u00A7e";
	public static final String WHITE = "\u00A7f";

	/**
	 * A colour code clears formatting, so BOLD must come after the colour: GREEN + BOLD, not BOLD
	 * + GREEN.
	 */
	public static final String BOLD = "\u00A7l";

	private C() {

	}

}
