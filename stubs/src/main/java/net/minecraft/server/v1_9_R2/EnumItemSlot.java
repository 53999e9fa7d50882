/* Stand-in for the NMS equipment slots. */
package net.minecraft.server.v1_9_R2;

public enum EnumItemSlot {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
