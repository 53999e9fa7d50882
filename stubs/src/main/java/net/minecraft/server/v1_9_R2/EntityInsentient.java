/* Stand-in for the NMS mob with goals: each tick runs its goal selectors and its move controller. */
package net.minecraft.server.v1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityTargetEvent;

public abstract class EntityInsentient extends EntityLiving {
	public PathfinderGoalSelector goalSelector = new PathfinderGoalSelector();
	public PathfinderGoalSelector targetSelector = new PathfinderGoalSelector();
	protected ControllerMove moveController = new ControllerMove(this);
	private EntityLiving goalTarget;

	public EntityInsentient(World world) {
		super(world);
	}

	public ControllerMove getControllerMove() {
		return moveController;
	}

	public EntityLiving getGoalTarget() {
		return goalTarget;
	}

	/** With fireEvent, an EntityTargetEvent is called first and a cancelled one keeps the old target. */
	public boolean setGoalTarget(EntityLiving target, EntityTargetEvent.TargetReason reason, boolean fireEvent) {
		if (fireEvent) {
			EntityTargetEvent event = new EntityTargetEvent(getBukkitEntity(), target == null ? null : target.getBukkitEntity(), reason);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelled())
				return false;
		}
		goalTarget = target;
		return true;
	}

	@Override
	public void m() {
		super.m();
		if (!(getBukkitEntity() instanceof org.bukkit.entity.LivingEntity) || ((org.bukkit.entity.LivingEntity) getBukkitEntity()).hasAI()) {
			targetSelector.a();
			goalSelector.a();
		}
		moveController.c();
	}

	protected Navigation navigation = new Navigation(this);

	public Navigation getNavigation() {
		return navigation;
	}
}
