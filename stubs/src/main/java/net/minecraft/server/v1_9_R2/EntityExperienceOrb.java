/* Stand-in for the NMS experience orb entity. */
package net.minecraft.server.v1_9_R2;

public class EntityExperienceOrb extends Entity {
	public EntityExperienceOrb(World world) {
		super(world);
	}
}
