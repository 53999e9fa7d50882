/* Stand-in for the NMS armour stand entity. */
package net.minecraft.server.v1_9_R2;

public class EntityArmorStand extends EntityLiving {
	public EntityArmorStand(World world) {
		super(world);
	}
}
