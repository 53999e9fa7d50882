/*
 * Maps a Bukkit entity type to a new disguise of the given entity, with one switch case per
 * supported type. Each case passes the entity and the data-watcher synchronisation flag straight
 * through. The type comes from the caller and is not checked against the disguised entity's real
 * type, so the two need not match.
 */
package com.torsalia.core.disguise;

import com.torsalia.core.disguise.disguises.*;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Picks the disguise class for an entity type.
 */
public class DisguiseGetter
{
	/**
	 * A new disguise of the entity as the type, or null when no disguise class exists for it.
	 */
	public static DisguiseEntity getDisguise(Entity disguised, EntityType type, boolean synchronizeDataWatcher)
	{
		// A null type makes the switch throw a NullPointerException before any case is tried.
		switch (type)
		{
		case ARMOR_STAND: return new DisguiseArmorStand(disguised, synchronizeDataWatcher);
		case BAT: return new DisguiseBat(disguised, synchronizeDataWatcher);
		case BLAZE: return new DisguiseBlaze(disguised, synchronizeDataWatcher);
		case CAVE_SPIDER: return new DisguiseCaveSpider(disguised, synchronizeDataWatcher);
		case CHICKEN: return new DisguiseChicken(disguised, synchronizeDataWatcher);
		case COW: return new DisguiseCow(disguised, synchronizeDataWatcher);
		case CREEPER: return new DisguiseCreeper(disguised, synchronizeDataWatcher);
		case ENDER_DRAGON: return new DisguiseEnderDragon(disguised, synchronizeDataWatcher);
		case ENDERMAN: return new DisguiseEnderman(disguised, synchronizeDataWatcher);
		case ENDERMITE: return new DisguiseEndermite(disguised, synchronizeDataWatcher);
		case GHAST: return new DisguiseGhast(disguised, synchronizeDataWatcher);
		case GIANT: return new DisguiseGiantZombie(disguised, synchronizeDataWatcher);
		case GUARDIAN: return new DisguiseGuardian(disguised, synchronizeDataWatcher);
		case HORSE: return new DisguiseHorse(disguised, synchronizeDataWatcher);
		case IRON_GOLEM: return new DisguiseIronGolem(disguised, synchronizeDataWatcher);
		case MAGMA_CUBE: return new DisguiseMagmaCube(disguised, synchronizeDataWatcher);
		case OCELOT: return new DisguiseOcelot(disguised, synchronizeDataWatcher);
		case PIG: return new DisguisePig(disguised, synchronizeDataWatcher);
		case PIG_ZOMBIE: return new DisguisePigZombie(disguised, synchronizeDataWatcher);
		// The player, slime, spider and zombie classes also take the type itself, so they are the
		// only constructors here that are told which type was asked for.
		case PLAYER: return new DisguisePlayer(disguised, type, synchronizeDataWatcher);
		case RABBIT: return new DisguiseRabbit(disguised, synchronizeDataWatcher);
		case SHEEP: return new DisguiseSheep(disguised, synchronizeDataWatcher);
		case SILVERFISH: return new DisguiseSilverfish(disguised, synchronizeDataWatcher);
		case SKELETON: return new DisguiseSkeleton(disguised, synchronizeDataWatcher);
		case SLIME: return new DisguiseSlime(disguised, type, synchronizeDataWatcher);
		case SNOWMAN: return new DisguiseSnowman(disguised, synchronizeDataWatcher);
		case SPIDER: return new DisguiseSpider(disguised, type, synchronizeDataWatcher);
		case ZOMBIE: return new DisguiseZombie(disguised, type, synchronizeDataWatcher);
		// Any type not listed, such as WOLF or VILLAGER, gives null, so callers must check the
		// result before using it.
		default: return null;
		}
	}
}
