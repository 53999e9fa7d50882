/* Stand-in for the NMS fishing hook entity: the player who cast it. */
package net.minecraft.server.v1_9_R2;

public class EntityFishingHook extends Entity {
	public EntityHuman owner;

	public EntityFishingHook(World world, EntityHuman owner) {
		super(world);
		this.owner = owner;
	}
}
