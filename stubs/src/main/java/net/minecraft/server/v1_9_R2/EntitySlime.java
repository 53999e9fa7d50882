/* Stand-in for the NMS slime: a mob with a size. */
package net.minecraft.server.v1_9_R2;

public class EntitySlime extends EntityInsentient {
	private int size = 1;

	public EntitySlime(World world) {
		super(world);
	}

	public void setSize(int size) {
		this.size = size;
	}
}
