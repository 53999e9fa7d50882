/* Stand-in for the NMS mob of the same name. */
package net.minecraft.server.v1_9_R2;

public class EntitySheep extends EntityCreature {
	public EntitySheep(World world) {
		super(world);
	}
}
