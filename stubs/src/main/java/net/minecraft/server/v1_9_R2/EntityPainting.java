/* Stand-in for the NMS painting entity. */
package net.minecraft.server.v1_9_R2;

public class EntityPainting extends Entity {
	public EntityPainting(World world) {
		super(world);
	}
}
