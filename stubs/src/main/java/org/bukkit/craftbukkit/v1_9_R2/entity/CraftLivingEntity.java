/* Stand-in for CraftBukkit's living entity: health, equipment, potion effects and attributes. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_9_R2.EntityLiving;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
	private CraftInventoryPlayer equipment;
	private boolean ai = true;
	private boolean collidable = true;
	protected Player killer;

	public CraftLivingEntity(EntityLiving entity) {
		super(entity);
	}

	@Override
	public EntityLiving getHandle() {
		return (EntityLiving) entity;
	}

	@Override
	public double getHealth() {
		return getHandle().getHealth();
	}

	@Override
	public void setHealth(double health) {
		getHandle().setHealth((float) health);
	}

	@Override
	public double getMaxHealth() {
		return getHandle().getMaxHealth();
	}

	@Override
	public void setMaxHealth(double health) {
		getHandle().setMaxHealth((float) health);
	}

	@Override
	public void damage(double amount) {
		// Health drops directly, with no damage event, armour, no-damage ticks or death handling;
		// CraftBukkit sends the damage through the NMS damage path.
		setHealth(getHealth() - amount);
	}

	@Override
	public void damage(double amount, Entity source) {
		if (source instanceof Player)
			killer = (Player) source;
		damage(amount);
	}

	@Override
	public double getEyeHeight() {
		return getHandle().getHeadHeight();
	}

	@Override
	public Location getEyeLocation() {
		return getLocation().add(0, getEyeHeight(), 0);
	}

	@Override
	public EntityEquipment getEquipment() {
		if (equipment == null)
			equipment = new CraftInventoryPlayer(null);
		return equipment;
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		// An existing effect of the same type is replaced and true returned even when force is
		// false; CraftBukkit keeps the existing effect and returns false in that case.
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	@Override
	public void setRemoveWhenFarAway(boolean remove) {
	}

	@Override
	public void setAI(boolean ai) {
		this.ai = ai;
	}

	@Override
	public boolean hasAI() {
		return ai;
	}

	@Override
	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	@Override
	public boolean isCollidable() {
		return collidable;
	}

	@Override
	public int getNoDamageTicks() {
		return getHandle().noDamageTicks;
	}

	@Override
	public void setNoDamageTicks(int ticks) {
		getHandle().noDamageTicks = ticks;
	}

	@Override
	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.computeIfAbsent(attribute, AttributeInstance::new);
	}
}
