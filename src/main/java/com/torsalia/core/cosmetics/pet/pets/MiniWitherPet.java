/*
 * Wither pet that makes no mob changes at spawn; on every tick update it passes 600 to the wither
 * handle's l method.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftWither;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;

public class MiniWitherPet extends AbstractPet
{
	
	public MiniWitherPet(CosmeticsManager manager) 
	{
		super(manager, "Baby Wither", new String[]{"Awww... *explodes*"}, EntityType.WITHER);
	}

	@Override
	public void changeMobData(LivingEntity pet) 
	{
		
	}

	@Override
	public CosmeticType getCosmetic() 
	{
		return CosmeticType.BABY_WITHER;
	}
	
	@EventHandler
	public void overrideTicks(UpdateEvent e)
	{
		// Only TICK updates act, so the l(600) call is reapplied every tick for as long as the pet
		// is equipped.
		if(e.getType() != UpdateType.TICK)
			return;
		
		((CraftWither)_pet).getHandle().l(600);
	}
}
