/* Stand-in for the Bukkit API enum of the same name. */
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD
}
