/* Stand-in for the NMS enum of the same name. */
package net.minecraft.server.v1_9_R2;

public enum EnumHand {
	MAIN_HAND, OFF_HAND
}
