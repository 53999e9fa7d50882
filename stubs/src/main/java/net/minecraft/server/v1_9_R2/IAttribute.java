/* Stand-in for the NMS attribute kind: its name and its default value (b()). */
package net.minecraft.server.v1_9_R2;

public interface IAttribute {
	String getName();

	double b();
}
