/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

public interface MapMeta extends ItemMeta {
	boolean isScaling();

	void setScaling(boolean scaling);
}
