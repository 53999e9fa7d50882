/*
 * Keeps an in-memory map from player name to Client, guarded by one lock. Async pre-login fills
 * the map from the database, login checks the entry and applies whitelist and full-server rules,
 * and quit removes the entry. When a kick says the player logged in from another location, the
 * name goes into _doNotDelete so the next quit keeps the entry. Rank and currency updates are
 * written through Database callbacks and, when they succeed, copied onto the cached Client of an
 * online player. Each database call builds a new Database from the config keys address, username,
 * password and database-name.
 */
package com.torsalia.core.account;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.database.Database;
import com.torsalia.core.friends.FriendsList;
import com.torsalia.core.prefs.PlayerPrefs;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.ranks.SubRank;
import com.torsalia.core.stats.rank.PlayerEarnedXPEvent;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilUUIDFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ClientManager extends MiniPlugin {

	public enum UpdateCurrencyType {
		SET, TAKE, ADD
	}

	/**
	 * Guards every read and write of _clientList; _doNotDelete is used without it.
	 */
	private Object _clientLock = new Object();
	private Map<String, Client> _clientList;

	private List<String> _doNotDelete;

	/**
	 * The super constructor already runs handleEnable and registers this listener before the two
	 * collections below are assigned. The CommandManager passed up is null, so addCommand cannot
	 * be used on this instance.
	 */
	public ClientManager(JavaPlugin plugin) {
		super("ClientManager", plugin, null);

		_clientList = new HashMap<String, Client>();
		_doNotDelete = new ArrayList<String>();
	}

	public Database getDatabase() {
		return new Database(_plugin.getConfig().getString("address"), _plugin
				.getConfig().getString("username"), _plugin.getConfig()
				.getString("password"), _plugin.getConfig().getString(
				"database-name"), _plugin);
	}

	public void loadClient(Client client, UUID uuid) {
		Database database = new Database(_plugin.getConfig().getString(
				"address"), _plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"), _plugin.getConfig()
						.getString("database-name"), _plugin);

		// fillClient runs before the UUID is stored on the client; setUUID follows and must come
		// before fillPrefs, which receives the client.
		database.fillClient(client, uuid);

		client.setPrefs(new PlayerPrefs(client));

		client.setUUID(uuid);
		database.fillPrefs(client);
		client.setFriends(new FriendsList(client));

		// The client enters the map only after it is filled, so a lookup never finds a half-loaded
		// entry. The map key is whatever name the client held at construction.
		addClient(client);
	}

	public void loadClient(Client client, UUID uuid, String name) {
		loadClient(client, uuid);
		
		// The name is set after addClient, so the map key stays the earlier name; ClientLoadEvent
		// then fires with the fully loaded client.
		client.setName(name);
		
		Bukkit.getPluginManager().callEvent(new ClientLoadEvent(client, name));
	}
	
	public void loadClientFromName(Client client, String name) {
		UUID uuid = UtilUUIDFetcher.getUUIDFromName(name);

		if (uuid != null) {
			loadClient(client, uuid, name);
		} else {
			// A failed UUID lookup raises an unchecked exception instead of loading an empty
			// client.
			throw new RuntimeException("Could not get uuid from mojang");
		}
	}

	public Client addClient(String name) {
		Client client = new Client(name);

		Client oldClient = null;
		// put returns any Client already stored under the name; that one is deleted outside the
		// lock.
		synchronized (_clientLock) {
			oldClient = _clientList.put(name, client);
		}

		if (oldClient != null) {
			oldClient.delete();
		}
		
		return client;
	}

	public void addClient(Client client) {
		Client oldClient = null;

		synchronized (_clientLock) {
			oldClient = _clientList.put(client.getPlayerName(), client);
		}

		if (oldClient != null) {
			oldClient.delete();
		}
	}

	/**
	 * Removing a missing name has no effect.
	 */
	public void deleteClient(String name) {
		synchronized (_clientLock) {
			_clientList.remove(name);
		}
	}

	public Client getClient(String name) {
		synchronized (_clientLock) {
			return _clientList.get(name);
		}
	}

	public Client getClient(Player player) {
		synchronized (_clientLock) {
			return _clientList.get(player.getName());
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
		// LOWEST priority runs this ahead of other pre-login handlers. On any exception the login
		// is refused with KICK_OTHER, so no map entry exists and onPlayerLogin would refuse the
		// player anyway.
		try {
			Client client = new Client(e.getName());
			// loadClient also adds the client.
			this.loadClient(client, e.getUniqueId());
			
		} catch (Exception ex) {
			ex.printStackTrace();
			e.disallow(
					AsyncPlayerPreLoginEvent.Result.KICK_OTHER,
					"Could not retrieve data from database!\nPlease try again later.");
			return;
		}

	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerLogin(PlayerLoginEvent e) {
		synchronized (_clientLock) {
			// A player whose pre-login load failed or was skipped has no entry and is refused
			// here.
			if (!_clientList.containsKey(e.getPlayer().getName())) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER,
						"Your data was not retrieved!\nPlease try to rejoin.");
				return;
			}
		}

		Client client = getClient(e.getPlayer().getName());
		
		// The Player is attached before any check, so even a refused login leaves the cached
		// client bound to it.
		client.setPlayer(e.getPlayer());
		
		// A ban the server has already refused stands; the checks below answer only the whitelist
		// and a full server.
		if (e.getResult() == PlayerLoginEvent.Result.KICK_BANNED) {
			return;
		}
		
		if (Bukkit.getServer().hasWhitelist()) {
			// Ranks at or above MOD skip the whitelist but still fall through to the full-server
			// check below.
			if (!client.getRank().hasRank(Rank.MOD)) {
				boolean allowed = false;
				for (OfflinePlayer p : Bukkit.getServer().getWhitelistedPlayers()) {
					// Whitelist entries are matched by exact, case-sensitive name.
					if (p.getName().equals(e.getPlayer().getName())) {
						allowed = true;
						break;
					}
				}
				
				if (allowed) {
					// whitelisted players skip the full-server check
					e.allow();
					return;
				} else {
					e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not whitelisted!");
					return;
				}
			} else {
				e.allow();
			}
		} else {
			e.allow();
		}

		// The server counts as full when the online count has reached the maximum; VIP-ranked
		// clients get in anyway, and every other player is refused with KICK_FULL.
		if (Bukkit.getServer().getOnlinePlayers().size() >= Bukkit.getServer().getMaxPlayers()) {
			if (client.getRank().hasRank(e.getPlayer(), Rank.VIP, false)) {
				e.allow();
			} else {
				e.disallow(PlayerLoginEvent.Result.KICK_FULL,
						"This server is full.\nPurchase a premium rank at\nhypixel.net/shop");
			}
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Sub-ranks are loaded from the database on every join and stored on the cached client as
		// an array.
		List<SubRank> ranks = getDatabase().getSubRanks(getClient(e.getPlayer()));
		SubRank[] array = ranks.toArray(new SubRank[ranks.size()]);
		getClient(e.getPlayer()).setSubRanks(array);
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerQuit(PlayerQuitEvent e) {
		// A name marked by onPlayerKick keeps its entry through one quit, and the mark is then
		// removed.
		if (!_doNotDelete.contains(e.getPlayer().getName())) {
			deleteClient(e.getPlayer().getName());
		} else {
			_doNotDelete.remove(e.getPlayer().getName());
		}
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) {
		// Matches on the kick message text, so a kick whose reason lacks this phrase is not
		// marked.
		if (e.getReason().contains("You logged in from another location")) {
			_doNotDelete.add(e.getPlayer().getName());
		}
	}

	public void updateRank(final Callback<Boolean> callback, String name,
			final Rank rank) {
		final UUID uuid = UtilUUIDFetcher.getUUIDFromName(name);

		if (uuid != null) {
			updateRank(callback, uuid, rank);
		} else {
			// When the UUID lookup fails, the callback gets false and no database write is
			// attempted.
			callback.run(false);
			System.out.println("Problem fetching uuid from mojang");
		}
	}

	public void updateRank(final Callback<Boolean> callback,
			final UUID uuid, final Rank rank) {

		Database database = new Database(_plugin.getConfig().getString(
				"address"), _plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"), _plugin.getConfig()
						.getString("database-name"), _plugin);

		database.saveRank(new Callback<Boolean>() {
			public void run(Boolean result) {
				// The cached rank changes only after a successful save, and only for a player
				// online now; an offline player's rank is read again from the database at the next
				// login.
				if (result) {
					Player player = Bukkit.getServer().getPlayer(uuid);

					if (player != null) {
						Client client = getClient(player.getName());

						client.setRank(rank);
					}
				} else {
					System.out.println("FAILED TO UPDATE RANK FOR " + uuid
							+ " TO RANK " + rank);
				}

				// The caller's callback runs on success and on failure alike, with the same
				// result.
				callback.run(result);
			}
		}, uuid, rank);
	}
	
	public void saveData(Client client, String game, String key, Object value) {
		Map<String, Object> sub = client.getData(game);
		
		// The first save for a game creates its inner map. For example, saveData(c, "g", "k", 5)
		// on empty data leaves {"g": {"k": 5}}.
		if (sub == null)
			sub = new HashMap<>();
		
		sub.put(key, value);
		
		client.getData().put(game, sub);
		
		Database database = new Database(_plugin.getConfig().getString(
				"address"), _plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"), _plugin.getConfig()
						.getString("database-name"), _plugin);
		
		// The whole data map is written for the client's Player, so that Player must be set.
		database.setStatsJSONData(client.getPlayer(), client.getData());
	}
	
	public Object getData(Client client, String game, String key) {
		// Requires that game already has an inner map in the client's data.
		return client.getData(game).get(key);
	}
	

	public void updateSouls(final Callback<Boolean> callback, String name,
			final int emeralds, final UpdateCurrencyType type) {
		final UUID uuid = UtilUUIDFetcher.getUUIDFromName(name);

		if (uuid != null) {
			// TAKE is refused when the stored balance is smaller than the amount.
			if (type == UpdateCurrencyType.TAKE) {
				Client account = new Client(name);
				getDatabase().fillClient(account, uuid);
				if (account.getEmeralds() < emeralds) {
					callback.run(false);
					return;
				}
			}
			updateSouls(callback, uuid, emeralds, type);
		} else {
			callback.run(false);
			System.out.println("Problem fetching uuid from mojang");
		}

	}

	/**
	 * Quick access method for updating souls/emeralds All
	 * {@link UpdateCurrencyType} types safe for client after set/updated. If
	 * the client does not have enough souls/emeralds and wishes to
	 * {@link UpdateCurrencyType#TAKE} then it will not update them and will
	 * return false, notifying developer that their client does not have enough
	 * souls. Otherwise, this will always return true.
	 * 
	 */
	public boolean updateSouls(final Player player, final int emeralds,
			final UpdateCurrencyType type) {
		// TAKE is refused from the cached balance only when a cached client exists; without one,
		// the update goes ahead unchecked.
		if (getClient(player) != null) {
			if (type == UpdateCurrencyType.TAKE) {
				if (getClient(player).getEmeralds() < emeralds) {
					return false;
				}
			}
		}
		// The callback ignores the result, and true is returned before the database answers.
		updateSouls(new Callback<Boolean>() {
			@Override
			public void run(Boolean b) {

			}
		}, player.getUniqueId(), emeralds, type);
		return true;
	}

	public void updateSouls(final Callback<Boolean> callback,
			final UUID uuid, final int emeralds, final UpdateCurrencyType type) {

		Database database = new Database(_plugin.getConfig().getString(
				"address"), _plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"), _plugin.getConfig()
						.getString("database-name"), _plugin);

		database.saveEmeralds(new Callback<Boolean>() {
			public void run(Boolean result) {
				if (result) {
					Player player = Bukkit.getServer().getPlayer(uuid);

					if (player != null) {
						Client client = getClient(player.getName());

						// SET is the else branch. For example, a cached 50 with TAKE 20 becomes
						// 30, with ADD 20 becomes 70, and with SET 20 becomes 20.
						if (type == UpdateCurrencyType.ADD) {
							client.setEmeralds(client.getEmeralds() + emeralds);
						} else if (type == UpdateCurrencyType.TAKE) {
							client.setEmeralds(client.getEmeralds() - emeralds);
						} else {
							client.setEmeralds(emeralds);
						}
					}
				} else {
					System.out
							.println("FAILED TO UPDATE EMERALDS FOR " + uuid
									+ " FOR AMOUNT " + emeralds
									+ " WITH TYPE " + type);
				}

				callback.run(result);
			}
		}, uuid, emeralds, type);

	}
	
	public void updateCoins(final Callback<Boolean> callback, String name,
			final int coins, final UpdateCurrencyType type) {
		final UUID uuid = UtilUUIDFetcher.getUUIDFromName(name);

		if (uuid != null) {
			// TAKE is refused when the stored balance is smaller than the amount.
			if (type == UpdateCurrencyType.TAKE) {
				Client account = new Client(name);
				getDatabase().fillClient(account, uuid);
				if (account.getStars() < coins) {
					callback.run(false);
					return;
				}
			}
			updateCoins(callback, uuid, coins, type);
		} else {
			callback.run(false);
			System.out.println("Problem fetching uuid from mojang");
		}

	}
	
	public void updateCoins(final Callback<Boolean> callback,
			final UUID uuid, final int stars, final UpdateCurrencyType type) {

		Database database = new Database(_plugin.getConfig().getString(
				"address"), _plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"), _plugin.getConfig()
						.getString("database-name"), _plugin);

		// The method is named for coins, but the database call and the cached field both work on
		// stars.
		database.saveStars(new Callback<Boolean>() {
			public void run(Boolean result) {
				if (result) {
					Player player = Bukkit.getServer().getPlayer(uuid);

					if (player != null) {
						Client client = getClient(player.getName());

						// Applies ADD, TAKE or SET to the cached stars in the same way updateSouls
						// does for emeralds.
						if (type == UpdateCurrencyType.ADD) {
							client.setStars(client.getStars() + stars);
						} else if (type == UpdateCurrencyType.TAKE) {
							client.setStars(client.getStars() - stars);
						} else {
							client.setStars(stars);
						}
					}
				} else {
					System.out
							.println("FAILED TO UPDATE STARS FOR " + uuid
									+ " FOR AMOUNT " + stars
									+ " WITH TYPE " + type);
				}

				callback.run(result);
			}
		}, uuid, stars, type);

	}

	/**
	 * Enabling and disabling need no extra work, and this plugin adds no commands.
	 */
	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void registerCommands() {
	}

	@Override
	public void unregisterCommands() {
	}
	
	@EventHandler
	public void onXPEarned(PlayerEarnedXPEvent event){
		Database database = new Database(_plugin.getConfig().getString("address"), _plugin
				.getConfig().getString("username"), _plugin.getConfig()
				.getString("password"), _plugin.getConfig().getString(
				"database-name"), _plugin);
		// Client.addXPPoints fires this event only for a positive gain, so each gain stores the
		// current level rank and XP total. The client's Player must be set for the UUID and the
		// chat message.
		database.setLevelRank(event.getClient().getPlayer().getUniqueId(), 
				event.getClient().getLevelRank(), event.getClient().getXPPoints());
		UtilMessage.sendMessage(
				ChatColor.AQUA + "" + "+" + event.getXP() + " XP Earned", 
				event.getClient().getPlayer());
	}
}
