/*
 * Sends requests to a BungeeCord proxy over the "BungeeCord" plugin channel and handles the
 * proxy's replies on the same channel. The static send methods each queue a task on the main
 * server thread that writes a subchannel name and its arguments as UTF strings, then sends the
 * bytes. Incoming "CommandGet" messages run a command as the console. Incoming "ServersGet"
 * messages fill a per-player list of Server entries, which callers read through getServerList. The
 * constructor must run before any static method, because it sets the shared _plugin those methods
 * use.
 */
package com.torsalia.core.bungee;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.utils.UtilDebug;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeManager extends MiniPlugin implements PluginMessageListener {
	
	private ClientManager _clientManager;
	
	/**
	 * One proxy server entry, filled in the same order as the fields are read from a "ServersGet"
	 * reply: name, player count, max players, started flag and offline flag.
	 */
	public class Server {
	
		public int Players;
		public int MaxPlayers;
		public boolean Started;
		public boolean Offline;
		public String Name;
	
	}
	
	/**
	 * Maps the player name carried in each "ServersGet" reply to the latest server list for that
	 * player.
	 */
	private Map<String, List<Server>> serverList = new HashMap<String, List<Server>>();

	/**
	 * Static so that the static send methods can schedule tasks and send messages without an
	 * instance; it stays null until the constructor runs.
	 */
	private static JavaPlugin _plugin;

	public BungeeManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("BungeeCord", plugin, commandManager);
		
		_plugin = plugin;
		_clientManager = clientManager;
	
		_plugin.getServer().getMessenger().registerOutgoingPluginChannel(_plugin, "BungeeCord");
		Bukkit.getMessenger().registerIncomingPluginChannel(_plugin, "BungeeCord", this);
		
	}
	
	/**
	 * Unlike the other senders, this one sends through the given player's own connection.
	 */
	public static void sendToServer(final Player player, final String server) {
		Bukkit.getScheduler().runTask(_plugin, new Runnable() { public void run() {
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("PortalSend");
			out.writeUTF(player.getName());
			out.writeUTF(server);
			player.sendPluginMessage(_plugin, "BungeeCord", out.toByteArray());
			UtilDebug.reportConsoleIssue("Attempting to: PortalSend " + player.getName() + " " + server);
		}});
	}
	
	public static void getAvailableServers(final String playerName, final String prefix, final boolean started) {
		Bukkit.getScheduler().runTask(_plugin, new Runnable() { public void run() {
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("AvailableServers");
			out.writeUTF(playerName);
			out.writeUTF(prefix);
			// The flag is sent as the text "true" or "false", not as a boolean.
			out.writeUTF(String.valueOf(started));
			Bukkit.getServer().sendPluginMessage(_plugin, "BungeeCord", out.toByteArray());
			UtilDebug.reportConsoleIssue("Attempting to: AvailableServers : " + playerName + " : " + prefix + " : " + started);
		}});
	}
	
	public static void sendChatToAllServers(final Client client, final String message) {
		Bukkit.getScheduler().runTask(_plugin, new Runnable() { public void run() {
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("WideChat");
			// Color codes written with '&' are translated over the whole line, so a message
			// containing "&c" also shows in red on other servers.
			String str = client.getRank().getTag(true, true) + " " + ChatColor.RESET + client.getRankColor().toString()
					+ ChatColor.WHITE + client.getPlayer().getName() + client.getRankColor().toString()
					+ " >> " + ChatColor.RESET + message;
			str = ChatColor.translateAlternateColorCodes('&', str);
			out.writeUTF(str);
			Bukkit.getServer().sendPluginMessage(_plugin, "BungeeCord", out.toByteArray());
			UtilDebug.reportConsoleIssue("Attempting to: WideChat : " + ChatColor.translateAlternateColorCodes('&', message)  + " : " + client.getPlayer().getName());
		}});
	}
	
	public static void sendCommandToServer(final String command, final String server) {
		Bukkit.getScheduler().runTask(_plugin, new Runnable() { public void run() {
			ByteArrayDataOutput out = ByteStreams.newDataOutput();
			out.writeUTF("CommandSend");
			out.writeUTF(command);
			out.writeUTF(server);
			Bukkit.getServer().sendPluginMessage(_plugin, "BungeeCord", out.toByteArray());
			UtilDebug.reportConsoleIssue("Attempting to: CommandSend " + command + " : " + server);
		}});
	}
	
	/**
	 * "ALL" is passed as the server name.
	 */
	public static void sendCommandToAllServers(final String command) {
		sendCommandToServer(command, "ALL");
	}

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

	/**
	 * Returns null for a player who has no "ServersGet" reply yet.
	 */
	public List<Server> getServerList(String player) {
		return serverList.get(player);
	}

	public void onPluginMessageReceived(String channelName, Player player, byte[] data) {
		System.out.println("Channel: " + channelName);
		System.out.println("Player: " + player.getName());
		// The channel name is compared without regard to case.
		if (!channelName.equalsIgnoreCase("BungeeCord")) return;
		ByteArrayDataInput in = ByteStreams.newDataInput(data);
		String subchannel = in.readUTF();
		System.out.println("Sub: " + subchannel);
		if (subchannel.equalsIgnoreCase("CommandGet")) {
			String command = in.readUTF();
			// The received text runs with console permissions on this server.
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
		} else if (subchannel.equalsIgnoreCase("ServersGet")) {
			String playerName = in.readUTF();
			List<Server> list = new ArrayList<Server>();
			// Reads server entries until the input runs out
			for (int i = 0; i < list.size() + 1; i++) {
				
				// A read past the end of the data throws, and the catch block then ends the loop.
				try {
					Server server = new Server();
					server.Name = in.readUTF();
					System.out.println("Name: " + server.Name);
					server.Players = in.readInt();
					server.MaxPlayers = in.readInt();
					server.Started = in.readBoolean();
					server.Offline = in.readBoolean();
					list.add(server);
				} catch (Exception e) {
					System.out.println("Exception: " + e.getMessage());
					// Setting i above list.size() ends the loop. For example, with two entries the
					// list has size 2, so on the third pass the read fails, i becomes 12, and 12 <
					// 3 is false.
					i = list.size() + 10;
				}

			}
			
			if (!serverList.containsKey(playerName)) {
				serverList.put(playerName, list);
			} else {
				// Each answer replaces the player's earlier list.
				serverList.get(playerName).clear();
				// An empty reply leaves the stored list cleared rather than removing the player's
				// key.
				if (list.size() > 0) {
					List<Server> firstList = serverList.get(playerName);
					for (Server s : list) {
						 firstList.add(s);
						 
					}
					// The same list object is kept, so a list a caller got earlier from
					// getServerList now holds the new entries.
					serverList.put(playerName, firstList);
				}
			}
			
		}
	}
}
