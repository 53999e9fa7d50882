package com.torsalia.core.utils;

/**
 * Named constants for single Unicode symbols, meant to be built into chat text and item names.
 * Each value is one UTF-16 character given by its code point escape, so no source-file encoding
 * setting can change it. Whether a symbol actually shows depends on the client font; some may
 * appear as boxes. Names are only labels, so check the code point when picking a symbol rather
 * than trusting the name. A few pairs such as CHECKMARK and CHECKMARK2, CIRCLE and CIRCLE2, or the
 * two QUESTION_MARK entries are distinct code points with similar looks. Fields are public and
 * final, so they can be inlined into other classes at compile time; changing a value means
 * recompiling users.
 */
public final class SpecialCharacters
{
    
	public static final String SCISSORS = "\u2702";
	public static final String CHECKMARK = "\u2705";
	public static final String AIRPLANE = "\u2708";
	public static final String ENVELOPE = "\u2709";
	public static final String RAISED_FIST = "\u270A";
	public static final String RAISED_HAND = "\u270B";
	public static final String VICTORY_HAND = "\u270C";
	public static final String PENCIL = "\u270F";
	public static final String BLACK_NIB = "\u2712";
	public static final String CHECKMARK2 = "\u2714";
	public static final String MULTIPLICATION = "\u2716";
	public static final String SPARKLEZ = "\u2728";
	public static final String ASTERIX = "\u2733";
	public static final String STAR = "\u2734";
	public static final String SNOWFLAKE = "\u2744";
	public static final String SPARKLE = "\u2747";
	public static final String CROSS_MARK = "\u274C";
	public static final String SQUARED_CROSS_MARK = "\u274E";
	public static final String QUESTION_MARK1 = "\u2753";
	public static final String QUESTION_MARK2 = "\u2754";
	public static final String EXCLAMATION_MARK1 = "\u2755";
	public static final String EXCLAMATION_MARK2 = "\u2757";
	public static final String HEART = "\u2764";
	public static final String PLUS = "\u2795";
	public static final String MINUS = "\u2796";
	public static final String DIVISION = "\u2797";
	public static final String ARROW_RIGHT = "\u27A1";
	public static final String CURLY_LOOP = "\u27B0";
	/**
	 * From here on the code points leave the dingbat block and come from several other blocks, so
	 * order is not numeric.
	 */
	public static final String COPYRIGHT = "\u00A9";
	public static final String REGISTERED = "\u00AE";
	public static final String DOUBLE_EXCLAMATION_MARK = "\u203C";
	public static final String TRADEMARK = "\u2122";
	public static final String LEFT_RIGHT_ARROW = "\u2194";
	public static final String UP_DOWN_ARROW = "\u2195";
	public static final String NORTH_WEST_ARROW = "\u2196";
	public static final String NORTH_EAST_ARROW = "\u2197";
	public static final String SOUTH_EAST_ARROW = "\u2198";
	public static final String SOUTH_WEST_ARROW = "\u2199";
	public static final String LEFT_ARROW_HOOK = "\u21A9";
	public static final String RIGHT_ARROW_HOOK = "\u21AA";
	public static final String WATCH = "\u231A";
	public static final String HOUR_GLASS = "\u231B";
	public static final String SMALL_SQUARE = "\u25AA";
	public static final String SMALL_SQUARE2 = "\u25AB";
	public static final String RIGHT_POINTING_TRIANGLE = "\u25B6";
	public static final String LEFT_POINTING_TRIANGLE = "\u25C0";
	public static final String SUN = "\u2600";
	public static final String CLOUD = "\u2601";
	public static final String PHONE = "\u260E";
	public static final String CHECKED_BOX = "\u2611";
	public static final String CROSSED_BOX = "\u2612";
	public static final String UMBRELLA = "\u2614";
	public static final String HOT_BEVERAGE = "\u2615";
	public static final String UPWARD_POITING_HAND = "\u261D";
	public static final String SMILEY_FACE = "\u263A";
	public static final String ARIES = "\u2648";
	public static final String TAURUS = "\u2649";
	public static final String GEMINI = "\u264A";
	public static final String CANCER = "\u264B";
	public static final String LEO = "\u264C";
	public static final String VIRGO = "\u264D";
	public static final String LIBRA = "\u264E";
	public static final String SCORPIUS = "\u264F";
	public static final String SAGITTARIUS = "\u2650";
	public static final String CAPRICORN = "\u2651";
	public static final String AQUARIUS = "\u2652";
	public static final String PISCES = "\u2653";
	public static final String CARD_SPADE = "\u2660";
	public static final String CARD_CLUB = "\u2663";
	public static final String CARD_HEART = "\u2665";
	public static final String CARD_DIAMOND = "\u2666";
	public static final String HOT_SPRINGS = "\u2668";
	public static final String RECYCLE = "\u267B";
	public static final String WHEELCHAIR = "\u267F";
	public static final String ANCHOR = "\u2693";
	public static final String WARNING_SIGN = "\u26A0";
	public static final String HIGH_VOLATAGE = "\u26A1";
	public static final String CIRCLE = "\u26AA";
	public static final String CIRCLE2 = "\u26AB";
	public static final String SOCCER_BALL = "\u26BD";
	public static final String BASE_BALL = "\u26BE";
	public static final String SNOWMAN = "\u26C4";
	public static final String SUN_BEHIND_CLOUD = "\u26C5";
	public static final String OPHICULUS = "\u26CE";
	public static final String NO_ENTRY = "\u26D4";
	public static final String CHURCH = "\u26EA";
	public static final String FOUNTAIN = "\u26F2";
	public static final String FLAG_IN_HOLE = "\u26F3";
	public static final String SAILBOAT = "\u26F5";
	public static final String TENT = "\u26FA";
	public static final String FUEL_PUMP = "\u26FD";
	public static final String CURVED_ARROW_UP = "\u2934";
	public static final String CURVED_ARROW_DOWN = "\u2935";
	public static final String ARROW_LEFT = "\u2B05";
	public static final String ARROW_UP = "\u2B06";
	public static final String ARROW_DOWN = "\u2B07";
	public static final String LARGE_BOX1 = "\u2B1B";
	public static final String LARGE_BOX2 = "\u2B1C";
	public static final String MEDIUM_STAR = "\u2B50";
	public static final String LARGE_CICLE = "\u2B55";
	public static final String RADIOACTIVE = "\u2622";
    
	/**
	 * Private constructor keeps this a constants-only holder that cannot be instantiated.
	 */
	private SpecialCharacters()
	{
		
	}
	
}
