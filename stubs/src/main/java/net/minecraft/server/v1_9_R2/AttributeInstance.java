/* Stand-in for an NMS entity's attribute value: it starts at the attribute's default and is kept within its range. */
package net.minecraft.server.v1_9_R2;

public class AttributeInstance {
	private final IAttribute attribute;
	private double value;

	public AttributeInstance(IAttribute attribute) {
		this.attribute = attribute;
		this.value = attribute.b();
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return attribute instanceof AttributeRanged ? ((AttributeRanged) attribute).a(value) : value;
	}
}
