/*
 * Describes a horse disguise whose data watcher keeps the variant ordinal at index 13, colour and
 * style packed into index 14, and armour at index 16. Getters turn stored ordinals back into
 * Bukkit enum values by indexing their values() arrays, so a stored number outside an array's
 * range throws. The colour and style setters each read the other half first so it survives the
 * write.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

@Deprecated
public class DisguiseHorse extends DisguiseAnimal
{	
	public DisguiseHorse(Entity disguised, boolean synchronizeDataWatcher) 
	{
		super(disguised, EntityType.HORSE, synchronizeDataWatcher);
	}
	
	public void fillDataWatcher() 
	{
 		super.fillDataWatcher();
		
		setObject(12, (byte) 0);
		setObject(13, 0);
		setObject(14, 0);
		setObject(16, 0);
	}
	
	public boolean hasArmor(int mask) 
	{
		if ((_dataWatcher.getInteger(16) & mask) != 0) return true;
		
		return false;
	}
	
	public void setArmor(int mask, boolean flag) 
	{
		int old = _dataWatcher.getInteger(16);

		if (flag) watch(16, old | mask, _dataWatcher);
		
		else watch(16, old & ~mask, _dataWatcher);
	}

	public Horse.Variant getHorseVariant()
	{
		return Horse.Variant.values()[_dataWatcher.getInteger(13)];
	}

	public void setVariant(Horse.Variant variant)
	{
		watch(13, variant.ordinal(), _dataWatcher);
	}

	public Horse.Color getColor()
	{
		// Example: colour ordinal 3 with style ordinal 2 is stored as 3 | (2 << 8) = 515; masking
		// with 0xFF gives 3, and getStyle's 515 >>> 8 gives 2.
		return Horse.Color.values()[_dataWatcher.getInteger(14) & 0xFF];
	}

	public void setColor(Horse.Color color)
	{
		watch(14, color.ordinal() & 0xFF | getStyle().ordinal() << 8, _dataWatcher);
	}

	public Horse.Style getStyle()
	{
		return Horse.Style.values()[_dataWatcher.getInteger(14) >>> 8];
	}

	public void setStyle(Horse.Style style)
	{
		watch(14, getColor().ordinal() & 0xFF | style.ordinal() << 8, _dataWatcher);
	}

	public Material getHorseArmorType()
	{
		int armor = _dataWatcher.getInteger(16);
		
		if (armor == 0) return Material.AIR;

		// Relies on the barding materials following IRON_BARDING in consecutive Material ordinals:
		// a stored 1 maps back to IRON_BARDING, 2 to the one after it.
		return Material.values()[Material.IRON_BARDING.ordinal() - 1 + armor];
	}
	
	public void setHorseArmorType(Material type)
	{
		// Any material without BARDING in its name, AIR included, stores 0, which
		// getHorseArmorType reads back as AIR.
		if (!type.name().contains("BARDING"))
		{
			watch(16, 0, _dataWatcher);
			
			return;
		}

		watch(16, type.ordinal() - (Material.IRON_BARDING.ordinal() - 1), _dataWatcher);
	}

	public String getDamageSound()
	{
		Horse.Variant variant = getHorseVariant();
		
		// Donkeys and mules share one sound name, and every variant not listed falls to the plain
		// horse sound.
		return variant == Horse.Variant.SKELETON_HORSE ? "mob.horse.skeleton.hit" : 
							variant == Horse.Variant.UNDEAD_HORSE ? "mob.horse.zombie.hit" : 
								variant == Horse.Variant.DONKEY || variant == Horse.Variant.MULE ? "mob.horse.donkey.hit" : "mob.horse.hit";
	}
	
    public AbstractPacket getSpawnPacket()
	{		
		WrapperPlayServerSpawnEntityLiving entity = new 
				WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
		
		entity.setEntityID(_disguised.getId());
		entity.setType(type);
		entity.setUniqueId(UUID.randomUUID());
		entity.setX(_disguised.locX);
		entity.setY(_disguised.locY);
		entity.setZ(_disguised.locZ);
		entity.setMetadata(_dataWatcher);
		// Yaw and pitch go in as degrees; the wrapper converts them to angle steps.
		entity.setYaw(_disguised.yaw);
		entity.setHeadPitch(_disguised.pitch);
		
		return entity;	
	}  

}
