/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkEffectMeta extends ItemMeta {
	void setEffect(FireworkEffect effect);

	FireworkEffect getEffect();
}
