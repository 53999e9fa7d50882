/* Stand-in for the NMS wither: l(int) sets its invulnerable ticks, which count down each tick. */
package net.minecraft.server.v1_9_R2;

public class EntityWither extends EntityCreature {
	private int invulnerableTicks;

	public EntityWither(World world) {
		super(world);
	}

	public void l(int ticks) {
		invulnerableTicks = ticks;
	}

	@Override
	public void m() {
		super.m();
		if (invulnerableTicks > 0)
			invulnerableTicks--;
	}
}
