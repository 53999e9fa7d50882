/*
 * Iron golem pet named "Golem" with an empty description, no mob changes and the GOLEM cosmetic
 * type.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class GolemPet extends AbstractPet
{
	
	public GolemPet(CosmeticsManager manager) 
	{
		super(manager, "Golem", new String[0], EntityType.IRON_GOLEM);
	}

	@Override
	public void changeMobData(LivingEntity pet) {}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.GOLEM;
	}
}
