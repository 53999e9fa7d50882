/*
 * Delivers private messages between players, directly when the target is on this server and
 * otherwise through the BungeeCord plugin channel. For each player it remembers the last
 * conversation partner so the reply commands can reuse it. Staff ("admin") messages and normal
 * messages keep separate partner maps, both keyed by player name and cleared when that player
 * quits. The constructor registers the three message commands and this class as the listener for
 * incoming BungeeCord payloads. An incoming "CrossServerMessageIncoming" payload is shown to the
 * local recipient, and a confirmation goes back to the sender as a "Message" payload.
 */
package com.torsalia.core.message;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.message.commands.MessageCommand;
import com.torsalia.core.message.commands.ReplyAdminCommand;
import com.torsalia.core.message.commands.ReplyCommand;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class MessageManager extends MiniPlugin implements PluginMessageListener {
	
	private ClientManager _clientManager;
	
	private List<Pair<String, String>> _successMessages; // pairs of sender name and target
	/**
	 * Maps a player's name to the name that player last exchanged a staff message with. The value
	 * can be a player on another server.
	 */
	private Map<String, String> _lastMessagedAdmin;
	/**
	 * Same mapping as the staff map, but for normal messages; /r reads from it.
	 */
	private Map<String, String> _lastMessaged;
	
	private String[] _developers = {"PlayerAlpha", "PlayerBravo", "PlayerCharlie", "PlayerDelta", "PlayerEcho", "PlayerFoxtrot"};
	
	public MessageManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("MessageManager", plugin, commandManager);
		_clientManager = clientManager;
		_successMessages = new ArrayList<Pair<String, String>>();
		_lastMessagedAdmin = new HashMap<String, String>();
		_lastMessaged = new HashMap<String, String>();
		
		commandManager.registerCommand(new MessageCommand(this));
        commandManager.registerCommand(new ReplyAdminCommand(this));
        commandManager.registerCommand(new ReplyCommand(this));
        
        // Payloads arriving on this channel reach onPluginMessageReceived.
        Bukkit.getServer().getMessenger().registerIncomingPluginChannel(getPlugin(), "BungeeCord", this);
	}
	
	public ClientManager getClientManager() {
		return _clientManager;
	}
	
	public void sendMessage(final Player sender, final String playerName, final String message, final boolean isMessageAdmin) {
		// Bukkit's getPlayer also accepts a partial name, so the partner is stored below as
		// p.getName() rather than the text that was typed.
		Player p = Bukkit.getServer().getPlayer(playerName); // find player
		if (p != null) {
			// The same rule as for a message from another server: staff replies pass.
			if (!_clientManager.getClient(p).getPlayerPrefs().getMessagingEnabled() && !isMessageAdmin) {
				UtilMessage.sendMessage("Message", (UtilMessage.COLOR_HIGHLIGHT + p.getName()) + UtilMessage.COLOR_MESSAGE + " has PM disabled.", sender);
				return;
			}
			// A non-default rank gets a space after its tag and a white separator; for the default
			// rank the tag is joined straight to the name.
			if (!_clientManager.getClient(p).getRank().equals(Rank.DEFAULT)) {
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "To " + _clientManager.getClient(p).getRank().getTag(false, false) + " " + p.getName() + C.WHITE + ": " + message); 
			} else {
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "To " + _clientManager.getClient(p).getRank().getTag(false, false) + p.getName() + ": " + message);
			}
			if (!_clientManager.getClient(sender).getRank().equals(Rank.DEFAULT)) {
				p.sendMessage(ChatColor.LIGHT_PURPLE + "From " + _clientManager.getClient(sender).getRank().getTag(false, false) + " " + sender.getName() + C.WHITE + ": " + message); 
			} else {
				p.sendMessage(ChatColor.LIGHT_PURPLE + "From " + _clientManager.getClient(sender).getRank().getTag(false, false) + sender.getName() + ": " + message);
			}
			
			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_HARP, 1, 2);
			sender.playSound(sender.getLocation(), Sound.BLOCK_NOTE_HARP, 1, 2);
			// Both sides are recorded, so either player can reply with the matching reply command.
			if (isMessageAdmin) {
				setLastMessagedAdmin(sender, p.getName());
				setLastMessagedAdmin(p, sender.getName());
			} else {
				setLastMessaged(sender, p.getName());
				setLastMessaged(p, sender.getName());
			}
		}
		else {
			// The partner is recorded before the remote send, so a later reply targets the typed
			// name even if delivery fails.
			if (isMessageAdmin) setLastMessagedAdmin(sender, playerName); else setLastMessaged(sender, playerName);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable() {
				public void run() {
	                // Fields are written as subchannel, target, sender, admin flag as
	                // "true"/"false", then text. The incoming handler reads the same order after
	                // its subchannel.
	                ByteArrayDataOutput out = ByteStreams.newDataOutput();
	                out.writeUTF("CrossServerMessage");
	                out.writeUTF(playerName);
	                out.writeUTF(sender.getName());
	                out.writeUTF(isMessageAdmin + "");
	                out.writeUTF(message);
	                // A plugin message needs a player connection to travel over, so the sender
	                // carries it.
	                sender.sendPluginMessage(UtilPlugin.getPlugin(), "BungeeCord", out.toByteArray());
				}
			}, 1L);
		}
	}
	
	public void setPlayerSuccess(Player player, String target) {
		_successMessages.add(new ImmutablePair(player.getName(), target));
	}
	
	public void setLastMessagedAdmin(Player sender, String target) {
		_lastMessagedAdmin.put(sender.getName(), target);
	}
	
	public void setLastMessaged(Player sender, String target) {
		_lastMessaged.put(sender.getName(), target);
	}
	
	public String getLastMessagedAdmin(Player player) {
		return _lastMessagedAdmin.get(player.getName());
	}
	
	public String getLastMessaged(Player player) {
		return _lastMessaged.get(player.getName());
	}
	
	public boolean hasLastMessageAdmin(Player player) {
		return _lastMessagedAdmin.containsKey(player.getName());
	}
	
	public boolean hasLastMessage(Player player) {
		return _lastMessaged.containsKey(player.getName());
	}
	
	public void onEnable() {
		
	}
	
	public void onDisable() {
		
	}
	
	public void registerCommands() {
		
	}
	
	public void unregisterCommands() {
		List<Command> toRemove = new ArrayList<Command>();
		for (Command command : _commands.values()) {
			// The same command object can appear more than once among the map values; collecting
			// distinct ones first means each is removed exactly once.
			if (!toRemove.contains(command)) {
				toRemove.add(command);
			}
		}
		for (Command command : toRemove) {
			removeCommand(command);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		// Only entries keyed by the quitting player are dropped; other players who list that
		// player as their partner keep the name.
		_lastMessaged.remove(e.getPlayer().getName());
		_lastMessagedAdmin.remove(e.getPlayer().getName());
	}
	
	/**
	 * Sends a "Message" payload that asks the proxy to deliver the text to the named player, using
	 * pl's connection as the carrier.
	 */
	public void sendBungeeMessage(Player pl, String player, String message) {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
	    out.writeUTF("Message");
	    out.writeUTF(player);
	    out.writeUTF(message);
	    pl.sendPluginMessage(UtilPlugin.getPlugin(), "BungeeCord", out.toByteArray());
	}

	public void onPluginMessageReceived(String channel, Player player, byte[] byteIn) {
		if (!channel.equalsIgnoreCase("BungeeCord")) {
			return;
		}
		ByteArrayDataInput in = ByteStreams.newDataInput(byteIn);
		String subChannel = in.readUTF();
		// Other BungeeCord subchannels are ignored here.
		if (!subChannel.equalsIgnoreCase("CrossServerMessageIncoming")) {
			return;
		}
		String to = in.readUTF();
		String sender = in.readUTF();
		boolean isAdmin = Boolean.parseBoolean(in.readUTF());
		String msg = in.readUTF();
		final Player pl = Bukkit.getPlayer(to);
		// When the recipient has PM disabled and the message is not a staff message, the notice
		// text returned by UtilMessage.sendMessage is sent back to the remote sender.
		if (!_clientManager.getClient(pl).getPlayerPrefs().getMessagingEnabled() && !isAdmin) {
			sendBungeeMessage(pl, sender, UtilMessage.sendMessage("Message", (UtilMessage.COLOR_HIGHLIGHT + pl.getName()) + UtilMessage.COLOR_MESSAGE + " has PM disabled.", null));
			return;
		}
		// The remote sender becomes the recipient's partner, so a reply goes back through the
		// proxy path of sendMessage.
		if (isAdmin) setLastMessagedAdmin(pl, sender); else setLastMessaged(pl, sender);
		if (isAdmin) {
			// Staff messages echo "->" plus the recipient's tag to the sender, and the recipient
			// sees "<-".
			sendBungeeMessage(pl, sender, ChatColor.GREEN + "-> " + _clientManager.getClient(pl).getRank().getTag(false, false) + " " + pl.getName() + " " + ChatColor.GREEN + msg);
			// A sender on another server has no client here, so no tag is shown for it.
			pl.sendMessage(ChatColor.GREEN + "<- " + (_clientManager.getClient(sender) != null ? _clientManager.getClient(sender).getRank().getTag(false, false) + " " : "") + sender + " " + ChatColor.GREEN + msg);
			pl.playSound(pl.getLocation(), Sound.BLOCK_NOTE_HARP, 1, 2);
		}
        else {
            // For normal messages the sender's echo reads "sender <-> recipient" and the recipient
            // sees "sender > recipient", followed by a quieter bass note.
            sendBungeeMessage(pl, sender, ChatColor.GREEN.toString() + sender + ChatColor.DARK_GREEN + " <-> " + ChatColor.GREEN.toString() + pl.getName() + ChatColor.DARK_GREEN + " >> " + ChatColor.GREEN + msg);
			pl.sendMessage(ChatColor.GREEN.toString() + sender + ChatColor.DARK_GREEN + " > " + ChatColor.GREEN.toString() + pl.getName() + ChatColor.DARK_GREEN + " >> " + ChatColor.GREEN + msg);
			pl.playSound(pl.getLocation(), Sound.BLOCK_NOTE_BASS, 0.5f, 2);
		}
	}
}
