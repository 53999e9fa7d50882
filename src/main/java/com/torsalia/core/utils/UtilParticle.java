package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.EnumParticle;
import net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * A class containing functions for particle effects.
 */
public final class UtilParticle {

	/**
	 * Distances are in blocks and are compared squared against the eye location.
	 */
	public static enum ViewDistance {
		TINY		(8),
		SMALL		(24),
		NORMAL		(48),
		BIG			(96),
		LARGE		(128),
		MAXIMUM		(256);

		private int _distance;

		ViewDistance(int distance) {
			_distance = distance;
		}

		public int getDistance() {
			return _distance;
		}
	}

	/**
	 * List of particle types, some require data.
	 */
	public static enum ParticleType {
		EXPLODE				(EnumParticle.EXPLOSION_NORMAL),
		LARGE_EXPLODE		(EnumParticle.EXPLOSION_LARGE),
		HUGE_EXPLOSION		(EnumParticle.EXPLOSION_HUGE),
		FIREWORKS_SPARK		(EnumParticle.FIREWORKS_SPARK),
		BUBBLE				(EnumParticle.WATER_BUBBLE),
		SPLASH				(EnumParticle.WATER_SPLASH),
		WAKE				(EnumParticle.WATER_WAKE),
		SUSPENDED			(EnumParticle.SUSPENDED),
		DEPTH_SUSPEND		(EnumParticle.SUSPENDED_DEPTH),
		CRIT				(EnumParticle.CRIT),
		MAGIC_CRIT			(EnumParticle.CRIT_MAGIC),
		SMOKE				(EnumParticle.SMOKE_NORMAL),
		LARGE_SMOKE			(EnumParticle.SMOKE_LARGE),
		SPELL				(EnumParticle.SPELL),
		INSTANT_SPELL		(EnumParticle.SPELL_INSTANT),
		MOB_SPELL			(EnumParticle.SPELL_MOB),
		MOB_SPELL_AMBIENT	(EnumParticle.SPELL_MOB_AMBIENT),
		WITCH_MAGIC			(EnumParticle.SPELL_WITCH),
		DRIP_WATER			(EnumParticle.DRIP_WATER),
		DRIP_LAVA			(EnumParticle.DRIP_LAVA),
		ANGRY_VILLAGER		(EnumParticle.VILLAGER_ANGRY),
		HAPPY_VILLAGER		(EnumParticle.VILLAGER_HAPPY),
		TOWN_AURA			(EnumParticle.TOWN_AURA),
		NOTE				(EnumParticle.NOTE),
		PORTAL				(EnumParticle.PORTAL),
		ENCHANTMENT_TABLE	(EnumParticle.ENCHANTMENT_TABLE),
		FLAME				(EnumParticle.FLAME),
		LAVA				(EnumParticle.LAVA),
		FOOTSTEP			(EnumParticle.FOOTSTEP),
		RED_DUST			(EnumParticle.REDSTONE),
		SNOWBALL_POOF		(EnumParticle.SNOWBALL),
		SLIME				(EnumParticle.SLIME),
		HEART				(EnumParticle.HEART),
		BARRIER				(EnumParticle.BARRIER),
		CLOUD				(EnumParticle.CLOUD),
		SNOW_SHOVEL			(EnumParticle.SNOW_SHOVEL),
		DROPLET				(EnumParticle.WATER_DROP),
		TAKE				(EnumParticle.ITEM_TAKE),
		MOB_APPEARANCE		(EnumParticle.MOB_APPEARANCE),

		// here comes the particles that require data
		ICON_CRACK			(EnumParticle.ITEM_CRACK, true),
		BLOCK_CRACK			(EnumParticle.BLOCK_CRACK, true),
		BLOCK_DUST			(EnumParticle.BLOCK_DUST, true);

		private EnumParticle _particleEnum;
		private boolean _requiresData;

		ParticleType(EnumParticle particleEnum) {
			this(particleEnum, false);
		}

		ParticleType(EnumParticle particleEnum, boolean requiresData) {
			_particleEnum = particleEnum;
			_requiresData = requiresData;
		}

		public EnumParticle getEnumParticle() {
			return _particleEnum;
		}

		public boolean requiresData() {
			return _requiresData;
		}
	}

	private UtilParticle() {
		
	}

	/**
	 * A small, non-zero speed value, shared and mutable because the field is not final.
	 */
	public static double PARTICLE_SPEED_STILL = 0.01;

	// display particles

	/**
	 * Display a particle to a player.
	 * @param player The player.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle
	 * @param count The amount of particles.
	 * @param data Any additional data needed.
	 * @param distance The view distance of the ViewDistance Enum
	 */
	public static void displayParticle(Player player, ParticleType particle, Vector location, Vector offset, float speed, int count, int[] data, ViewDistance distance) {
		// Validation runs before the distance check, so missing data throws even for players out
		// of range.
		if(particle.requiresData() && (data == null || data.length == 0)) {
			throw new IllegalArgumentException("Particle " + particle + " requires data!");
		}
		// The packet is built before the distance check, so it is created even when it is not
		// sent.
		PacketPlayOutWorldParticles packet = getPacket(particle, location, offset, speed, count, data);

		// distance check
		if (location.distanceSquared(player.getEyeLocation().toVector()) > distance.getDistance() * distance.getDistance())
			return;

		UtilPlayer.sendPacket(player, packet);
	}

	/**
	 * Display a particle to all players within a certain view distance.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle.
	 * @param count The amount of particles.
	 * @param data Any additional data needed.
	 * @param distance The view distance of the ViewDistance Enum
	 */
	public static void broadcastParticle(ParticleType particle, Vector location, Vector offset, float speed, int count, int[] data, ViewDistance distance) {
		// Each online player is checked separately, and the location carries no world, so players
		// in any world within range receive it.
		Bukkit.getServer().getOnlinePlayers().forEach(player ->
				displayParticle(player, particle, location, offset, speed, count, data, distance));
	}

	/**
	 * Display a particle to a player.
	 * @param player The player.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle
	 * @param count The amount of particles.
	 * @param distance The view distance of the ViewDistance Enum
	 */
	@SuppressWarnings("unused")
	public static void displayParticle(Player player, ParticleType particle, Vector location, Vector offset, float speed, int count, ViewDistance distance) {
		displayParticle(player, particle, location, offset, speed, count, null, distance);
	}

	/**
	 * Display a particle to all players within a certain view distance.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle.
	 * @param count The amount of particles.
	 * @param distance The view distance of the ViewDistance Enum
	 */
	@SuppressWarnings("unused")
	public static void broadcastParticle(ParticleType particle, Vector location, Vector offset, float speed, int count, ViewDistance distance) {
		broadcastParticle(particle, location, offset, speed, count, null, distance);
	}

	/**
	 * Display a particle to a player that requires data.
	 * @param player The player.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle
	 * @param count The amount of particles.
	 * @param itemType The Material type to display for the particle
	 * @param data The data value to display for the particle
	 * @param distance The view distance of the ViewDistance Enum
	 */
	@SuppressWarnings("unused")
	public static void displayParticle(Player player, ParticleType particle, Vector location, Vector offset, float speed, int count, Material itemType, byte data, ViewDistance distance) {
		// The data array is the material's numeric id followed by the data value.
		displayParticle(player, particle, location, offset, speed, count, new int[] { itemType.getId(), data }, distance);
	}

	/**
	 * Display a particle to all players within a certain view distance that requires data.
	 * @param particle The particle type.
	 * @param location The location.
	 * @param offset The offset/direction to move the particle. Direction if speed is 0.0 EXCLUDING particles that require data, and speed is not 0.0
	 * @param speed The speed of the particle. 0.0 for still particle.
	 * @param count The amount of particles.
	 * @param itemType The Material type to display for the particle
	 * @param data The data value to display for the particle
	 * @param distance The view distance of the ViewDistance Enum
	 */
	@SuppressWarnings("unused")
	public static void broadcastParticle(ParticleType particle, Vector location, Vector offset, float speed, int count, Material itemType, byte data, ViewDistance distance) {
		broadcastParticle(particle, location, offset, speed, count, new int[] { itemType.getId(), data }, distance);
	}

	//private function to construct packet
	private static PacketPlayOutWorldParticles getPacket(ParticleType particle, Vector location, Vector offset, float speed, int count, int[] data) {
		// The true flag is the long-distance flag of the packet; coordinates and offsets are
		// narrowed to float.
		return new PacketPlayOutWorldParticles(particle.getEnumParticle(),
				true,
				(float) location.getX(),
				(float) location.getY(),
				(float) location.getZ(),
				(float) offset.getX(),
				(float) offset.getY(),
				(float) offset.getZ(),
				speed,
				count,
				data == null ? new int[0] : data);
	}
	
}
