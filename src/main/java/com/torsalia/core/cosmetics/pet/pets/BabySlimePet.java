/*
 * Slime pet: changeSize resets the slime to size 1 on each one-second update. filter checks
 * outgoing particle and named-sound packets by class name and reads their private fields by
 * reflection. atPet then matches the packet's coordinates against the pet's location.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;
import com.torsalia.core.packetlistener.PacketOutEvent;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import java.lang.reflect.Field;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftSlime;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;

/**
 * Slime pet kept at size 1, with its own spell particles and jump and squish sounds dropped from
 * outgoing packets.
 */
public class BabySlimePet extends AbstractPet
{
	
	public BabySlimePet(CosmeticsManager manager) 
	{
		super(manager, "Baby Slime", new String[]{"Bounce. Bounce.", "The cuteness is too much."}, EntityType.SLIME);
	}

	@Override
	public void changeMobData(LivingEntity pet) {}

	@Override
	public CosmeticType getCosmetic() 
	{
		return CosmeticType.BABY_SLIME;
	}
	
	@EventHandler
	public void changeSize(UpdateEvent e)
	{
		// Size is reapplied every second rather than once in changeMobData, so any size change
		// lasts at most a second.
		if(e.getType() != UpdateType.SECOND)
			return;
		
		((CraftSlime)_pet).getHandle().setSize(1);
	}
	
	@EventHandler
	public void filter(PacketOutEvent e)
	{
		// Matching by simple class name avoids referring to the packet classes directly.
		String packetName = e.getPacket().getClass().getSimpleName();
		if (packetName.equals("PacketPlayOutWorldParticles")) 
		{
			try 
			{
				Object packet = e.getPacket();
				Field field = packet.getClass().getDeclaredField("a");
				field.setAccessible(true);
				String particle = field.get(packet).toString();
				// Particle coordinates are read unscaled from fields b, c and d.
				if ((particle.equalsIgnoreCase("SPELL_MOB") || particle.equalsIgnoreCase("SPELL_MOB_AMBIENT")) && atPet(packet, 1, "b", "c", "d"))
				{
					// Any reflection failure is swallowed by the catch, and the packet is sent
					// unchanged.
					e.setCancelled(true);
				}
			} 
			catch (Exception exception) {}
		}
		
		if (packetName.equals("PacketPlayOutNamedSoundEffect")) 
		{
			try 
			{
				Object packet = e.getPacket();
				Field field = packet.getClass().getDeclaredField("a");
				field.setAccessible(true);
				// Field a holds a sound effect object, and its field b gives the sound key
				// compared below.
				Object soundEffect = field.get(packet);
				Field soundField = soundEffect.getClass().getDeclaredField("b");
				soundField.setAccessible(true);
				String sound = soundField.get(soundEffect).toString();
				// Sound coordinates are divided by 8, so a stored 804 becomes 100.5.
				if ((sound.equalsIgnoreCase("minecraft:entity.slime.jump") || sound.equalsIgnoreCase("minecraft:entity.slime.squish")) && atPet(packet, 8, "c", "d", "e"))
				{
					e.setCancelled(true);
				}
			} 
			catch (Exception exception) {}
		}
	}
	
	/**
	 * Whether the position in the packet's three named fields, each divided by scale, lies within
	 * a block of this pet, so the filter drops only the pet's own particles and sounds.
	 */
	private boolean atPet(Object packet, double scale, String... fields) throws Exception
	{
		double[] position = new double[3];
		for (int i = 0; i < 3; i++)
		{
			Field field = packet.getClass().getDeclaredField(fields[i]);
			field.setAccessible(true);
			position[i] = ((Number) field.get(packet)).doubleValue() / scale;
		}
		// Being inside the unit sphere drops the packet; an offset of (0.6, 0.6, 0.3) gives 0.36 +
		// 0.36 + 0.09 = 0.81 < 1, so it is dropped.
		return _pet.getLocation().distanceSquared(new Location(_pet.getWorld(), position[0], position[1], position[2])) < 1;
	}
}
