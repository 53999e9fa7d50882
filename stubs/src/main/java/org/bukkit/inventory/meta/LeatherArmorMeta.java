/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
	Color getColor();

	void setColor(Color color);
}
