/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface PotionMeta extends ItemMeta {
	boolean setMainEffect(PotionEffectType type);

	boolean addCustomEffect(PotionEffect effect, boolean overwrite);

	List<PotionEffect> getCustomEffects();
}
