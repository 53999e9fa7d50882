/* Stand-in for the NMS creature: a mob that can stroll. */
package net.minecraft.server.v1_9_R2;

public abstract class EntityCreature extends EntityInsentient {
	public EntityCreature(World world) {
		super(world);
	}
}
