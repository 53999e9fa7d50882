/*
 * Decides logins by combining Bukkit's whitelist with a minimum rank read from config when the
 * manager is built. A whitelisted player, or one whose rank passes hasRank on that minimum, is let
 * in. Anyone else is refused with KICK_WHITELIST and the configured message, unless a different
 * refusal such as a ban is already in place. whitelistPlayer and unWhitelistPlayer, given to
 * WhitelistCommand, resolve a name to a UUID and update Bukkit's whitelist.
 */
package com.torsalia.core.whitelist;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilUUIDFetcher;
import com.torsalia.core.whitelist.commands.WhitelistCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class WhitelistManager extends MiniPlugin {

	public ClientManager ClientManager;

	/**
	 * Stays DEFAULT unless the config names a valid constant; getMinimumRank returns this same
	 * field.
	 */
	public Rank _minRank = Rank.DEFAULT;

	public WhitelistManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("Whitelist", plugin, commandManager);
		this.ClientManager = clientManager;
		// Enum.valueOf matches names exactly and is case-sensitive. For example, "admin" throws,
		// the exception is swallowed, and _minRank stays DEFAULT, while "ADMIN" selects
		// Rank.ADMIN.
		if (plugin.getConfig().getString("whitelist_min_rank") != null) {
			try {
				_minRank = Rank.valueOf(plugin.getConfig().getString("whitelist_min_rank"));
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onEnable() {

	}

	@Override
	public void onDisable() {

	}

	@Override
	public void registerCommands() {
		addCommand(new WhitelistCommand(this));
	}

	@Override
	public void unregisterCommands() {

	}

	public void whitelistPlayer(Player issued, String name) {
		// getOfflinePlayer by UUID also covers players who have never joined, so they can be
		// whitelisted ahead of time.
		Bukkit.getOfflinePlayer(UtilUUIDFetcher.getUUIDFromName(name)).setWhitelisted(true);
		UtilMessage.sendMessage("Whitelist", "Whitelisted " + ChatColor.AQUA + name, issued);
	}

	public void unWhitelistPlayer(Player issued, String unwhitelist) {
		Bukkit.getOfflinePlayer(UtilUUIDFetcher.getUUIDFromName(unwhitelist)).setWhitelisted(false);
		UtilMessage.sendMessage("Whitelist", "Un-Whitelisted " + ChatColor.AQUA + unwhitelist, issued);
	}

	/**
	 * Runs at HIGH priority, so this allow or deny overrides the outcome set by lower-priority
	 * listeners, except a refusal for another reason than the whitelist.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerLogin(PlayerLoginEvent event) {
		Player p = event.getPlayer();

		// A refusal other than the whitelist's (a ban, a full server) stands.
		if (event.getResult() != PlayerLoginEvent.Result.ALLOWED && event.getResult() != PlayerLoginEvent.Result.KICK_WHITELIST) {
			return;
		}

		if (p.isWhitelisted()) {
			// allow() sets the result back to ALLOWED, which also overrides a KICK_WHITELIST set
			// by the server's own whitelist check.
			event.allow();
			return;
		}

		Rank min = this._minRank;
		// The rank lookup happens only for players who are not whitelisted.
		Rank has = this.ClientManager.getClient(p).getRank();

		if (has.hasRank(min)) {
			event.allow();
			return;
		}

		// The message is read from the loaded config each time a login is refused rather than
		// cached, with %rank% replaced by the minimum rank's display name.
		event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST,
				_plugin.getConfig().getString("whitelist_msg").replaceAll("%rank%", min.getNameWithSub()));
	}

	public Rank getMinimumRank() {
		return _minRank;
	}

}
