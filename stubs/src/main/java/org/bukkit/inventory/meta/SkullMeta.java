/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	String getOwner();

	boolean hasOwner();

	boolean setOwner(String owner);
}
