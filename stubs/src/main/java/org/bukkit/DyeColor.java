/* Stand-in for the Bukkit API enum of the same name. */
package org.bukkit;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	@SuppressWarnings("deprecation")
	public byte getWoolData() {
		return (byte) ordinal();
	}

	public byte getDyeData() {
		return (byte) (15 - ordinal());
	}

	public static DyeColor getByWoolData(byte data) {
		return values()[data & 15];
	}
}
