/* Stand-in for the Bukkit API class of the same name: static access to the one stand-in server. */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any server set before without complaint, unlike Bukkit, which throws
	 * UnsupportedOperationException when a server is already set.
	 */
	public static void setServer(Server s) {
		server = s;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		return server.getOfflinePlayer(id);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static boolean isPrimaryThread() {
		return server.isPrimaryThread();
	}

	public static void shutdown() {
		server.shutdown();
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static boolean dispatchCommand(CommandSender sender, String line) {
		return server.dispatchCommand(sender, line);
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style, org.bukkit.boss.BarFlag... flags) {
		return server.createBossBar(title, color, style, flags);
	}

	public static String getIp() {
		return server.getIp();
	}

	public static int getPort() {
		return server.getPort();
	}

	public static String getServerName() {
		return server.getServerName();
	}

	public static String getMotd() {
		return server.getMotd();
	}

	public static boolean hasWhitelist() {
		return server.hasWhitelist();
	}

	public static Set<OfflinePlayer> getWhitelistedPlayers() {
		return server.getWhitelistedPlayers();
	}
}
