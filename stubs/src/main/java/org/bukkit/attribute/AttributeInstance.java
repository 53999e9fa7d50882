/* Stand-in for the Bukkit API interface of the same name, as a plain value holder. */
package org.bukkit.attribute;

public class AttributeInstance {
	private final Attribute attribute;
	private double base;

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		this.base = attribute.getDefault();
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public double getBaseValue() {
		return base;
	}

	public void setBaseValue(double value) {
		base = value;
	}

	/**
	 * Gives the base alone; Bukkit's value also applies modifiers.
	 */
	public double getValue() {
		return base;
	}

	public double getDefaultValue() {
		return attribute.getDefault();
	}
}
