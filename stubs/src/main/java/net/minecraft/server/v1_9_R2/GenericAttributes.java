/* Stand-in for the NMS attributes every living entity has. */
package net.minecraft.server.v1_9_R2;

public class GenericAttributes {
	public static final IAttribute maxHealth = new AttributeRanged(null, "generic.maxHealth", 20, 0, 1024);
	public static final IAttribute FOLLOW_RANGE = new AttributeRanged(null, "generic.followRange", 32, 0, 2048);
	/** Knockback resistance. */
	public static final IAttribute c = new AttributeRanged(null, "generic.knockbackResistance", 0, 0, 1);
	public static final IAttribute MOVEMENT_SPEED = new AttributeRanged(null, "generic.movementSpeed", 0.7, 0, 1024);
	public static final IAttribute ATTACK_DAMAGE = new AttributeRanged(null, "generic.attackDamage", 2, 0, 2048);
}
