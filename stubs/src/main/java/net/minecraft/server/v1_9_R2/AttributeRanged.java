/* Stand-in for the NMS attribute kind with a default value and a range. */
package net.minecraft.server.v1_9_R2;

public class AttributeRanged implements IAttribute {
	private final String name;
	private final double defaultValue, min, max;

	public AttributeRanged(IAttribute parent, String name, double defaultValue, double min, double max) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double b() {
		return defaultValue;
	}

	/** The value kept within the range. */
	public double a(double value) {
		return Math.max(min, Math.min(max, value));
	}
}
