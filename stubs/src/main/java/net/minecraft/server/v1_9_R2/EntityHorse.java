/* Stand-in for the NMS mob of the same name. */
package net.minecraft.server.v1_9_R2;

public class EntityHorse extends EntityCreature {
	public EntityHorse(World world) {
		super(world);
	}

	public static final IAttribute attributeJumpStrength = new AttributeRanged(null, "horse.jumpStrength", 0.7, 0, 2);
}
