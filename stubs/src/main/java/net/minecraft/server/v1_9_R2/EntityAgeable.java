/* Stand-in for the NMS entity with an age (negative while a baby). */
package net.minecraft.server.v1_9_R2;

public abstract class EntityAgeable extends EntityLiving {
	private int age;

	public EntityAgeable(World world) {
		super(world);
	}

	public int getAge() {
		return age;
	}

	public void setAgeRaw(int age) {
		this.age = age;
	}
}
