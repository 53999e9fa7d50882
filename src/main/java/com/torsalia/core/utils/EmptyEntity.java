/*
 * A concrete subclass of the server's Entity whose overridden hooks a, b and i are empty and whose
 * h() returns null, so it can be built from just a World.
 */
package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.Entity;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.World;

public class EmptyEntity extends Entity
{
	
	public EmptyEntity(World world)
	{
		super(world);
	}
	
	@Override
	protected void a(NBTTagCompound tag)
	{
		
	}
	
	@Override
	protected void b(NBTTagCompound tag)
	{
		
	}
	
	@Override
	public MinecraftServer h()
	{
		return null;
	}
	
	@Override
	protected void i()
	{
		
	}
	
}
