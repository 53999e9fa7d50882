/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only part of Bukkit's LivingEntity methods; implementations supply all behaviour.
 */
public interface LivingEntity extends Entity, Attributable {
	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);

	void damage(double amount);

	void damage(double amount, Entity source);

	double getEyeHeight();

	Location getEyeLocation();

	EntityEquipment getEquipment();

	boolean addPotionEffect(PotionEffect effect);

	boolean addPotionEffect(PotionEffect effect, boolean force);

	void removePotionEffect(PotionEffectType type);

	boolean hasPotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	Player getKiller();

	void setRemoveWhenFarAway(boolean remove);

	void setAI(boolean ai);

	boolean hasAI();

	void setCollidable(boolean collidable);

	boolean isCollidable();

	int getNoDamageTicks();

	void setNoDamageTicks(int ticks);
}
