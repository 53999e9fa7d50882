/*
 * Caches each player's punishment record in memory, keyed by lowercased name, and uses it to
 * refuse banned players at login and to block chat and listed commands from muted players. Records
 * are loaded from the database at pre-login. They are dropped on quit unless the player was kicked
 * for a duplicate login, and reloaded on a refresh or when a "PunishUpdate" message arrives on the
 * BungeeCord channel. Issuing a punishment first checks rank rules and then writes the punishment
 * through the database. Its callback then announces it to staff, adds it to an online target's
 * cached record, and asks the proxy to broadcast a mute or kick the target. Cache access goes
 * through blocks synchronized on this manager, because login and chat events can run off the main
 * thread.
 */
package com.torsalia.core.punish;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.punish.commands.PunishCommand;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;
import com.torsalia.core.utils.UtilTime;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PunishManager extends MiniPlugin implements PluginMessageListener
{
	/**
	 * Cached records, keyed by lowercased player name. addClient and removeClient lowercase the
	 * key, but getClient uses the name exactly as given.
	 */
	private Map<String, PunishClient> _punishClients;
	/**
	 * Lowercased names whose next quit must keep their cached record. One quit consumes each
	 * entry.
	 */
	private List<String> _doNotDelete;
	public ClientManager _clientManager;
	
	public PunishManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager)
	{
		super("PunishManager", plugin, commandManager);
		_punishClients = new HashMap<>();
		_doNotDelete = new ArrayList<String>();
		_clientManager = clientManager;
		commandManager.hereHaveAPunishManager(this);
		// Registers for incoming messages on the "BungeeCord" channel, so onPluginMessageReceived
		// gets PunishUpdate requests.
		Bukkit.getServer().getMessenger().registerIncomingPluginChannel(getPlugin(), "BungeeCord", this);
	}
	
	/**
	 * Returns null when nothing is cached. The name is not lowercased here, so "Steve" misses an
	 * entry stored as "steve"; callers lowercase first.
	 */
	public PunishClient getClient(String name)
	{
		synchronized (this)
		{
			return _punishClients.get(name);
		}
	}
	
	/**
	 * Each call builds a new Database from the address, username, password and database-name
	 * config keys. It then fills the supplied client with what is stored for the uuid.
	 */
	public void loadClient(PunishClient client, UUID uuid)
	{
		Database database = new Database(
				_plugin.getConfig().getString("address"),
				_plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"),
				_plugin.getConfig().getString("database-name"),
				_plugin);

		database.fillPunishClient(client, uuid);
	}
	
	public void addClient(String name, PunishClient client)
	{
		synchronized (this)
		{
			_punishClients.put(name.toLowerCase(), client);
		}
	}
	
	public void removeClient(String name)
	{
		synchronized (this)
		{
			_punishClients.remove(name.toLowerCase());
		}
	}
	
	/**
	 * Reloads a record on an async task. The old entry is removed before the load, so until
	 * addClient runs, getClient returns null and the player counts as unpunished.
	 */
	public void refreshPlayer(final String name, final UUID uuid)
	{
		  Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable()
		  {
		    public void run()
		    {
		      PunishClient client = new PunishClient();
		      removeClient(name);
		      loadClient(client, uuid);
		      addClient(name, client);
		    }
		  });
	}

	
	/**
	 * A player with no cached client, for example one who was refused at login, is not muted.
	 */
	public boolean isMuted(String player)
	{
		// Lowercases the name before both lookups, so any casing finds the cached entry.
		return getClient(player.toLowerCase()) != null && getClient(player.toLowerCase()).isMuted();
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerPreLogin(AsyncPlayerPreLoginEvent e)
	{
		try
		{
			// Loads a fresh record on every login attempt instead of reusing the cache, so a ban
			// written since the last visit is seen.
			PunishClient client = new PunishClient();
			loadClient(client, e.getUniqueId());
			
			if (client.isBanned())
			{
				// The first ban in the list returned for the true flag supplies the reason and
				// duration shown to the player.
				Punishment punishment = client.getAllPunishmentsByType(PunishType.BAN, true).get(0);
				
				long now = System.currentTimeMillis();
			    long punishStart = punishment.getPunishStart();
			    // Hours become milliseconds at 3,600,000 per hour. For a 24-hour ban started 2
			    // hours ago, start + 86,400,000 - now leaves 79,200,000 ms, which is 22 hours.
			    long time = punishment.getHours() * 3600000L;
				
				e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, UtilMessage.COLOR_MESSAGE + "You have been banned for " + UtilMessage.COLOR_HIGHLIGHT + UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1) + "\n"
						+ UtilMessage.COLOR_MESSAGE + "because " + UtilMessage.COLOR_HIGHLIGHT + punishment.getReason() + "\n" + UtilMessage.COLOR_MESSAGE + "Appeal at " + 
						UtilMessage.COLOR_HIGHLIGHT + "http://www.punish-appeals.example/");
				// Returning here keeps a refused player out of the cache.
				return;
			}

			// Only players who pass the ban check are cached, under their lowercased login name.
			addClient(e.getName(), client);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any failure while loading refuses the login rather than letting the player in with
			// an unknown punishment state.
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "Could not retrieve data from Database!\nPlease try again later.");
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		// A name flagged by onPlayerKick keeps its record through this quit, because the newer
		// session's pre-login already stored a record under the same name. The flag is then
		// cleared, so the next quit removes the record.
		if (!_doNotDelete.contains(e.getPlayer().getName().toLowerCase()))
		{
			removeClient(e.getPlayer().getName());
		}
		else
		{
			_doNotDelete.remove(e.getPlayer().getName().toLowerCase());
		}
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent e)
	{
		// Keep the client data when the player is kicked for logging in from another location.
		if (e.getReason().contains("You logged in from another location"))
		{
			// The flag is set only when the kick reason contains this exact wording.
			_doNotDelete.add(e.getPlayer().getName().toLowerCase());
		}
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e)
	{
		// The name is lowercased to match the cache key.
		PunishClient client = getClient(e.getPlayer().getName().toLowerCase());
		if (client != null && client.isMuted())
		{
			Punishment punishment = client.getAllPunishmentsByType(PunishType.MUTE, true).get(0);
			
			long now = System.currentTimeMillis();
		    long punishStart = punishment.getPunishStart();
		    long time = punishment.getHours() * 3600000L;
			
			sendPlayerMutedMessage(e.getPlayer(), punishment.getType(), punishment.getPunisher(), punishment.getReason(), UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1));
			// Cancelling stops the message from being sent to anyone; the muted player only sees
			// the notice.
			e.setCancelled(true);
		}
	}
	
	/**
	 * Sends a KickPlayer request to the proxy over the punisher's connection, since a plugin
	 * message must be carried by an online player.
	 */
	public void kickPlayer(String playerName, String reason, Player punisher) {     
	    ByteArrayDataOutput out = ByteStreams.newDataOutput();
	    out.writeUTF("KickPlayer");
	    out.writeUTF(playerName);
	    out.writeUTF(reason);
	    punisher.sendPluginMessage(getPlugin(), "BungeeCord", out.toByteArray());
	}
	
	/**
	 * Command names without the slash that a muted player may not run. Each is compared exactly
	 * with the lowercased first word.
	 */
	String[] blockedCmds = {"staff", "a", "admin", "schat", "staffchat", "tell", "msg", "tell", "m", "message", "report", "r", "reply", "respond"};
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerCommand(PlayerCommandPreprocessEvent e)
	{
		// Takes the first word, strips every slash and lowercases it: "/MSG Steve hi" becomes
		// "msg".
		String command = e.getMessage().split(" ")[0].replaceAll("/", "").toLowerCase();
		PunishClient client = getClient(e.getPlayer().getName().toLowerCase());
		if (client != null && client.isMuted())
		{
			// A command not in the list passes through, even for a muted player.
			for (String cmd : blockedCmds)
			{
				if (command.equals(cmd))
				{
					Punishment punishment = client.getAllPunishmentsByType(PunishType.MUTE, true).get(0);
					
					long now = System.currentTimeMillis();
				    long punishStart = punishment.getPunishStart();
				    long time = punishment.getHours() * 3600000L;
					
					sendPlayerMutedMessage(e.getPlayer(), punishment.getType(), punishment.getPunisher(), punishment.getReason(), UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1));
					e.setCancelled(true);
					return;
				}
			}
		}
	}
	
	/**
	 * Checks run in order: a reason is required, helpers may not use negative hours, and staff
	 * targets are limited for non-admins. For bans and mutes, non-admins may not stack on an
	 * active one. Only then is the punishment written, and the follow-up runs in the database
	 * callback.
	 */
	public void addPunishment(final UUID uuid, final String username, final Player punisher, final String reason, final PunishType type, final int level, final int hours, final long punishStart)
	{
		int hr = hours;
		if (reason == null || reason.length() == 0)
		{
			UtilMessage.sendMessage("Punish", "You can't punish without a reason!", punisher);
			return;
		}
		// Uses the cached account when there is one, otherwise a new Client for the name.
		Client cl = _clientManager.getClient(username) != null ? _clientManager.getClient(username) : new Client(username);
		// An offline target's account is read without replacing any cached client.
		if (cl.getPlayer() == null) _clientManager.getDatabase().fillClient(cl, uuid);
		Client punisherClient = _clientManager.getClient(punisher);
		// Negative hours mean a permanent punishment (Punishment treats -1 as never expiring), so
		// a punisher of helper rank is refused.
		if (punisherClient.getRank() == Rank.HELPER && hours < 0)
		{
			UtilMessage.sendMessage("Punish", "You can't issue Permanent Punishments!", punisher);
			return;
		}
		// Applies when the target is of helper rank or above. A punisher below admin may then only
		// issue a level-1 ban.
		if (cl.getRank().hasRank(Rank.HELPER))
		{
			if (!_clientManager.getClient(punisher).getRank().hasRank(Rank.ADMIN)) 
			{
				if (type != PunishType.BAN)
				{
					UtilMessage.sendMessage("Punish", "Staff members may only recieve severity 1 bans.", punisher);
					UtilMessage.sendMessage("Punish", ChatColor.RED.toString() + ChatColor.BOLD+"Only ban if a staff member is abusing or is hacked!", punisher);
					return;
				}
				else if (level != 1)
				{
					hr = 1;
					UtilMessage.sendMessage("Punish", "Staff members may only recieve severity 1 bans.", punisher);
					UtilMessage.sendMessage("Punish", ChatColor.RED.toString() + ChatColor.BOLD+"Only ban if a staff member is abusing or is hacked!", punisher);
					return;
				}
			}
			// Admins reach this for any staff target, and non-admins for a level-1 ban. The
			// warnings are sent, but the punishment still goes ahead.
			UtilMessage.sendMessage("Punish", ChatColor.RED+""+ChatColor.BOLD+"Warning: You are punishing a staff member.", punisher);
			UtilMessage.sendMessage("Punish", ChatColor.RED+""+ChatColor.BOLD+"Only ban if a staff member is abusing or is hacked!", punisher);
			UtilMessage.sendMessage("Punish", ChatColor.RED+""+ChatColor.BOLD+"Abuse will result in an instant demotion.", punisher);		
		}
		
		// Effectively final copy, so the inner Runnable can read the hour count.
		final int finalHr = hr;
		if (type == PunishType.BAN || type == PunishType.MUTE)
		{
			// Reads the target's current punishments from the database, not the cache, so offline
			// targets are checked too.
			PunishClient c = new PunishClient();
			loadClient(c, uuid);
			Rank pRank = _clientManager.getClient(punisher).getRank();
			
			// Admin rank or above may add a mute or ban on top of an active one of the same type;
			// anyone else is stopped here.
			if (c.isMuted() && type == PunishType.MUTE && !pRank.hasRank(Rank.ADMIN))
			{
				UtilMessage.sendMessage("Punish", UtilMessage.COLOR_HIGHLIGHT+username+UtilMessage.COLOR_MESSAGE+" is muted.", punisher);
				UtilMessage.sendMessage("Punish", "Contact a member of reports or an admin+ if further punishment is needed.", punisher);
				return;
			}
			else if (c.isBanned() && type == PunishType.BAN && !pRank.hasRank(Rank.ADMIN))
			{
				UtilMessage.sendMessage("Punish", UtilMessage.COLOR_HIGHLIGHT+username+UtilMessage.COLOR_MESSAGE+" is banned.", punisher);
				UtilMessage.sendMessage("Punish", "Contact a member of reports or an admin+ if further punishment is needed.", punisher);
				return;
			}
		}
		
		Database database = new Database(
				_plugin.getConfig().getString("address"),
				_plugin.getConfig().getString("username"),
				_plugin.getConfig().getString("password"),
				_plugin.getConfig().getString("database-name"),
				_plugin);
		
		// Runs after the database write. The Boolean result is not read, and the follow-up work is
		// scheduled on a new async task.
		Callback<Boolean> callback = new Callback<Boolean>()
		{

			public void run(Boolean result)
			{
				Bukkit.getScheduler().runTaskAsynchronously(PunishManager.this.getPlugin(), new Runnable()
				{
					public void run()
					{
						long now = System.currentTimeMillis();
						// Remaining time for display: a 48-hour mute starting now gives 48 ×
						// 3,600,000 = 172,800,000 ms.
						long time = finalHr * 3600000L;
						announcePunishment(username, punisher.getName(), type, reason, UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1));
						// Only a target online on this server gets the punishment added to the
						// cached record. The in-memory copy has id 0 and no removal data, and the
						// cache lookup uses the lowercased name.
						if (Bukkit.getPlayer(uuid) != null)
						{
							PunishClient client = PunishManager.this.getClient(username.toLowerCase());
							client.addPunishment(new Punishment(0, punisher.getUniqueId(), reason, type, false, null, null, level, finalHr, punishStart));
						}
						// Mutes are also sent to the proxy as a BroadcastMute carried by the
						// punisher.
						if (type == PunishType.MUTE) {
							PunishManager.this.bungeeBroadcast(username, punisher.getName(), reason, UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1), "MUTE");
						}
						// Bans and kicks ask the proxy to kick the target by name with a message.
						// Warnings and mutes leave the player connected.
						if (type == PunishType.BAN)
						{
							kickPlayer(username, UtilMessage.COLOR_MESSAGE + "You have been banned by " + UtilMessage.COLOR_HIGHLIGHT + punisher.getName() + "\n" + UtilMessage.COLOR_MESSAGE +
									"for " + UtilMessage.COLOR_HIGHLIGHT + UtilTime.getTime(punishStart + time - now, UtilTime.TimeUnit.FIT, 1) + "\n" + UtilMessage.COLOR_MESSAGE + "because " + 
							UtilMessage.COLOR_HIGHLIGHT + reason + "\n" + UtilMessage.COLOR_MESSAGE + "Appeal at " + UtilMessage.COLOR_HIGHLIGHT + "http://www.punish-appeals.example/", punisher);
						}
						else if (type == PunishType.KICK)
						{
							kickPlayer(username, UtilMessage.COLOR_MESSAGE + "You have been kicked by " + UtilMessage.COLOR_HIGHLIGHT + punisher.getName() + "\n" + UtilMessage.COLOR_MESSAGE +
									"because " + UtilMessage.COLOR_HIGHLIGHT + reason, punisher);
						}
					}
				});
			}
			
		};
		database.addPunishment(callback, uuid, punisher.getUniqueId(), reason, type, level, hours, punishStart);
	}
	
	/**
	 * Messages the punished player. The expiry line appears only for types with requiresTime,
	 * which are BAN and MUTE.
	 */
	public void sendPlayerMutedMessage(Player player, PunishType type, String punisher, String reason, String expires)
	{
		UtilMessage.sendMessage("Punish", "You were " + type.message + " by " + UtilMessage.COLOR_HIGHLIGHT + punisher + UtilMessage.COLOR_MESSAGE + " for " + UtilMessage.COLOR_HIGHLIGHT + reason, player);
		if (type.requiresTime) UtilMessage.sendMessage("Punish", "Your " + type.noun + " expires in " + UtilMessage.COLOR_HIGHLIGHT + expires, player);
	}
	
	/**
	 * A warned player who is online here gets the notice and a sound. Every online player of
	 * helper rank or above gets the announcement for any type.
	 */
	public void announcePunishment(String punishedName, String punisher, PunishType punishType, String reason, String expires)
	{
		if (punishType == PunishType.WARNING)
		{
			Player punished = Bukkit.getPlayer(punishedName);
			if (punished != null)
			{
				sendPlayerMutedMessage(punished, punishType, punisher, reason, expires);
				punished.playSound(punished.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0F, 1.0F);
			}
		}
		for (Player player : Bukkit.getOnlinePlayers())
		{
			if (_clientManager.getClient(player).getRank().hasRank(Rank.HELPER))
			{
				player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0F, 1.0F);
				UtilMessage.sendMessage("Punish", punisher + " " + punishType.message + " " + UtilMessage.COLOR_HIGHLIGHT + punishedName + UtilMessage.COLOR_MESSAGE + " for " + UtilMessage.COLOR_HIGHLIGHT + reason, player);
				if (punishType.requiresTime) UtilMessage.sendMessage("Punish", punishedName + "'s " + punishType.noun + " expires in " + UtilMessage.COLOR_HIGHLIGHT + expires, player);
			}
		}
	}
	
	/**
	 * Writes six UTF fields in a fixed order: the subchannel name, then punished, punisher,
	 * reason, end and type; the receiver must read them in this order. The message is carried by
	 * the punisher, looked up by name on this server.
	 */
	public void bungeeBroadcast(String punished, String punisher, String reason, String end, String type)
	{
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("BroadcastMute");
		out.writeUTF(punished);
		out.writeUTF(punisher);
		out.writeUTF(reason);
		out.writeUTF(end);
		out.writeUTF(type);
		Bukkit.getPlayer(punisher).sendPluginMessage(this.getPlugin(), "BungeeCord", out.toByteArray());
	}
	@Override
	public void onEnable()
	{
		
	}

	@Override
	public void onDisable()
	{
		
	}

	@Override
	public void registerCommands()
	{
		addCommand(new PunishCommand(this));
	}

	/**
	 * Copies the commands into a list before removing them, so removal does not change the
	 * collection being iterated. The contains check keeps one entry when several keys map to the
	 * same command.
	 */
	@Override
	public void unregisterCommands()
	{
		List<Command> toRemove = new ArrayList<>();
		for (Command c : _commands.values())
		{
			if (!toRemove.contains(c))
			{
				toRemove.add(c);
			}
		}
		for (Command c : toRemove)
		{
			removeCommand(c);
		}
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message)
	{
		if (!channel.equals("BungeeCord"))
		{
			return;
		}
		// A message is a UTF subchannel name followed by its own fields. Only PunishUpdate,
		// followed by one player name, is handled; anything else is ignored.
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String subchannel = in.readUTF();
		if (subchannel.equals("PunishUpdate"))
		{
			String playerToUpdate = in.readUTF();
			// Reloads only for a player online here. The entry is replaced without removing it
			// first, so the old record stays visible until the new one is stored.
			if (Bukkit.getPlayer(playerToUpdate) != null)
			{
				PunishClient newClient = new PunishClient();
				loadClient(newClient, Bukkit.getPlayer(playerToUpdate).getUniqueId());
				addClient(playerToUpdate, newClient);
			}
		}
	}

}
