/* Stand-in for the NMS mob of the same name. */
package net.minecraft.server.v1_9_R2;

public class EntityOcelot extends EntityCreature {
	public EntityOcelot(World world) {
		super(world);
	}
}
