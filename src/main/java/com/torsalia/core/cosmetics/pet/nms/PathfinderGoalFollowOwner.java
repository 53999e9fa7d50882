/*
 * Moves a mob toward its goal target while that target is alive and too far away. a() and b()
 * compare squared distances with a squared start or stop distance. e() hands the target's position
 * and the stored speed to the move controller, and d() hands it the entity's own position with
 * speed 0.
 */
package com.torsalia.core.cosmetics.pet.nms;

import net.minecraft.server.v1_9_R2.EntityInsentient;
import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.PathfinderGoal;

/**
 * Walks the pet to its goal target (the owner) once it is farther away than the start distance,
 * and stops once it is within the stop distance.
 */
public class PathfinderGoalFollowOwner extends PathfinderGoal
{
	private EntityInsentient _entity;
	private double _speed;
	private float _startDistance;
	private float _stopDistance;

	public PathfinderGoalFollowOwner(EntityInsentient entity, double speed, float startDistance, float stopDistance)
	{
		_entity = entity;
		_speed = speed;
		_startDistance = startDistance;
		_stopDistance = stopDistance;
	}

	/**
	 * Height counts too, so a target 3 blocks up and 4 across gives 25. That passes a start
	 * distance of 4 (16) but not 5 (25).
	 */
	private double distanceSquared(EntityLiving target)
	{
		double x = target.locX - _entity.locX, y = target.locY - _entity.locY, z = target.locZ - _entity.locZ;
		return x * x + y * y + z * z;
	}

	@Override
	public boolean a()
	{
		EntityLiving target = _entity.getGoalTarget();
		return target != null && target.isAlive() && distanceSquared(target) > _startDistance * _startDistance;
	}

	@Override
	public boolean b()
	{
		EntityLiving target = _entity.getGoalTarget();
		return target != null && target.isAlive() && distanceSquared(target) > _stopDistance * _stopDistance;
	}

	@Override
	public void e()
	{
		EntityLiving target = _entity.getGoalTarget();
		_entity.getControllerMove().a(target.locX, target.locY, target.locZ, _speed);
	}

	@Override
	public void d()
	{
		_entity.getControllerMove().a(_entity.locX, _entity.locY, _entity.locZ, 0);
	}
}
