/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only part of Bukkit's Player methods; its Spigot part keeps no state.
 */
public interface Player extends HumanEntity, OfflinePlayer, PluginMessageRecipient {
	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	InetSocketAddress getAddress();

	void kickPlayer(String message);

	void chat(String message);

	boolean performCommand(String command);

	boolean isSneaking();

	boolean isSprinting();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playSound(Location location, String sound, float volume, float pitch);

	void playEffect(Location loc, Effect effect, int data);

	<T> void playEffect(Location loc, Effect effect, T data);

	void sendBlockChange(Location loc, Material material, byte data);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	void setPlayerTime(long time, boolean relative);

	long getPlayerTime();

	void resetPlayerTime();

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	int getFoodLevel();

	void setFoodLevel(int value);

	int getLevel();

	void setLevel(int level);

	float getExp();

	void setExp(float exp);

	int getTotalExperience();

	float getWalkSpeed();

	void setWalkSpeed(float value);

	void updateInventory();

	Location getBedSpawnLocation();

	void sendTitle(String title, String subtitle);

	Spigot spigot();

	class Spigot {
		/**
		 * Always true here, whatever setCollidesWithEntities was given, unlike a server, which
		 * reports the player's setting.
		 */
		public boolean getCollidesWithEntities() {
			return true;
		}

		/**
		 * Ignores its argument in this stub.
		 */
		public void setCollidesWithEntities(boolean collides) {
		}

		/**
		 * Does nothing in this stub.
		 */
		public void respawn() {
		}
	}
}
