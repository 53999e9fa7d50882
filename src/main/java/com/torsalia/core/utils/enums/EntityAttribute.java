/*
 * Holds a fixed default value, an upper bound and the server's IAttribute handle for each
 * attribute, all set once when the enum class loads. The reinforcement entry's handle comes from a
 * reflective read made during enum initialization, so a failed read leaves that constant holding
 * null.
 */
package com.torsalia.core.utils.enums;

import java.lang.reflect.Field;

import net.minecraft.server.v1_9_R2.EntityHorse;
import net.minecraft.server.v1_9_R2.EntityZombie;
import net.minecraft.server.v1_9_R2.GenericAttributes;
import net.minecraft.server.v1_9_R2.IAttribute;

public enum EntityAttribute {
	MAX_HEALTH(20, Double.MAX_VALUE, GenericAttributes.maxHealth),
	FOLLOW_RANGE(32, 2048, GenericAttributes.FOLLOW_RANGE),
	KB_RESISTANCE(0, 1, GenericAttributes.c),
	MOVEMENT_SPEED(0.699999988079071, Double.MAX_VALUE, GenericAttributes.MOVEMENT_SPEED),
	ATTACK_DAMAGE(2, Double.MAX_VALUE, GenericAttributes.ATTACK_DAMAGE),
	JUMP_STRENGTH(0.7, 2, EntityHorse.attributeJumpStrength),
	SPAWN_REINFORCEMENTS(0, 1, getZombieIAttribute());
	
	// The zombie reinforcement attribute is not public, so it is read reflectively
	private static IAttribute getZombieIAttribute() {
		try {
			// The field is static, so the get(null) below needs no instance.
			Field field = EntityZombie.class.getDeclaredField("a");
			field.setAccessible(true);
			return (IAttribute)field.get(null);
		}
		catch (Exception e) {
			// On any failure the trace is printed and null is returned, so
			// SPAWN_REINFORCEMENTS.getAttribute() then yields null.
			e.printStackTrace();
		} return null;
	}

	private double _defaultValue;
	private double _maxValue;
	private IAttribute _attribute;
	
	private EntityAttribute(double defaultValue, double maxValue, IAttribute attribute) {
		_defaultValue = defaultValue;
		_maxValue = maxValue;
		_attribute = attribute;
	}
	
	public double getDeafultValue() { return _defaultValue; }
	
	public double getMaxValue() { return _maxValue; }
	
	public IAttribute getAttribute() { return _attribute; }
	
}
