/* Stand-in for the Bukkit API enum of the same name, with each attribute's default value. */
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_MAX_HEALTH(20), GENERIC_FOLLOW_RANGE(32), GENERIC_KNOCKBACK_RESISTANCE(0), GENERIC_MOVEMENT_SPEED(0.7),
	GENERIC_ATTACK_DAMAGE(1), GENERIC_ATTACK_SPEED(4), GENERIC_ARMOR(0), GENERIC_LUCK(0);

	private final double defaultValue;

	Attribute(double defaultValue) {
		this.defaultValue = defaultValue;
	}

	public double getDefault() {
		return defaultValue;
	}
}
