/*
 * Ocelot pet named "Cat" with an empty description, no mob changes and the CAT cosmetic type.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CatPet extends AbstractPet
{
	
	public CatPet(CosmeticsManager manager) 
	{
		super(manager, "Cat", new String[0], EntityType.OCELOT);
	}

	@Override
	public void changeMobData(LivingEntity pet) {}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.CAT;
	}
}
