/*
 * Sheep pet: right-click by the owner mounts them on it, and each half second it pushes a ridden
 * sheep along the owner's facing and steps its wool through the colour list.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import org.bukkit.DyeColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class NyanSheepPet extends AbstractPet
{
	
	public NyanSheepPet(CosmeticsManager manager) 
	{
		super(manager, "Nyan Sheep", new String[]{"A flying sheep! :O"}, EntityType.SHEEP);
	}

	@Override
	public void changeMobData(LivingEntity pet) 
	{
		
	}

	/**
	 * Pride Flag
	 * 
	 * Red -> Orange -> Yellow -> Lime -> Light Blue -> Blue -> Purple -> (Repeat)
	 */
	
	private DyeColor[] dyeColors = { DyeColor.RED, DyeColor.ORANGE, DyeColor.YELLOW, DyeColor.LIME, DyeColor.LIGHT_BLUE, DyeColor.BLUE, DyeColor.PURPLE };
	/**
	 * color indexes dyeColors and runs from 0 to max; max is the list length, 7.
	 */
	private int color = 0, max = dyeColors.length;
	@Override
	public CosmeticType getCosmetic() 
	{
		return CosmeticType.NYAN_SHEEP;
	}
	
	@EventHandler
	public void rightClick(PlayerInteractEntityEvent event)
	{
		// The clicker is matched to the owner by name, ignoring case.
		if((event.getRightClicked() == _pet) && (event.getPlayer().getName().equalsIgnoreCase(_owner.getName())))
		{
			event.getRightClicked().setPassenger(_owner);
		}
	}
	
	@EventHandler
	public void update(UpdateEvent event)
	{
		if(event.getType() != UpdateType.HALF_SECOND)
			return;
		
		if(_pet.getPassenger() != null)
		{
			// The velocity is normalized after scaling, so it has length 1 along the owner's look
			// direction.
			_pet.setVelocity(_owner.getLocation().getDirection().multiply(2).normalize());
			_pet.getLocation().setDirection(_owner.getLocation().getDirection());
		}
		
		// Updates with color 0 to 6 set a colour and advance. At 7 the update only resets to 0, so
		// a full cycle takes 8 half-seconds, and purple stays for two of them.
		if(color < max)
		{
			((Sheep) _pet).setColor(dyeColors[color]);
			color++;
		}
		else
		{
			color = 0;
		}
	}
}
