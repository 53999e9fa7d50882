/* Stand-in for the NMS zombie: its (not public) spawn-reinforcements attribute. */
package net.minecraft.server.v1_9_R2;

public class EntityZombie extends EntityCreature {
	protected static final IAttribute a = new AttributeRanged(null, "zombie.spawnReinforcements", 0, 0, 1);

	public EntityZombie(World world) {
		super(world);
	}
}
