/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	int getHighestBlockYAt(int x, int z);

	Location getSpawnLocation();

	boolean setSpawnLocation(int x, int y, int z);

	List<Entity> getEntities();

	List<LivingEntity> getLivingEntities();

	List<Player> getPlayers();

	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

	Entity spawnEntity(Location location, EntityType type);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location location, Effect effect, int data);

	<T> void playEffect(Location location, Effect effect, T data);

	boolean createExplosion(Location location, float power);

	boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);

	long getTime();

	void setTime(long time);

	long getFullTime();

	java.io.File getWorldFolder();

	void setStorm(boolean storm);

	boolean hasStorm();

	String getGameRuleValue(String rule);

	boolean setGameRuleValue(String rule, String value);

	void playSound(Location location, String sound, float volume, float pitch);

	Spigot spigot();

	/** Spigot's additions to the world. */
	class Spigot {
		/**
		 * An empty body, so the effect is dropped unless a subclass overrides it; in Spigot this
		 * base method throws UnsupportedOperationException and the server's world overrides it.
		 */
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed,
				int particleCount, int radius) {
		}
	}
}
