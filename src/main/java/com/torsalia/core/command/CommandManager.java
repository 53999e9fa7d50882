/*
 * Routes typed commands and tab-completion packets to registered Command objects, matching aliases
 * case-insensitively and checking rank first. The preprocess listener runs at lowest priority. It
 * rejects a forbidden list with the server's unknown-command message, and steps aside for muted
 * senders typing names in blockedCmds. Otherwise it runs a matching Command and cancels the event
 * so the server does not handle it too. The packet listener reads the typed text by reflection. It
 * then blocks forbidden names, asks a command for argument completions, or lists the aliases the
 * sender may use.
 */
package com.torsalia.core.command;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.packetlistener.PacketInEvent;
import com.torsalia.core.punish.PunishManager;
import com.torsalia.core.utils.UtilMapCollection;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlayer;
import com.torsalia.core.utils.UtilString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_9_R2.PacketPlayInTabComplete;
import net.minecraft.server.v1_9_R2.PacketPlayOutTabComplete;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotConfig;

public class CommandManager implements Listener {

	/**
	 * One command sits under several keys, one per alias; getCommands collapses them.
	 */
	private Map<String, Command> _commands;
	/**
	 * Stored upper-cased so comparing with the upper-cased first token ignores case.
	 */
	private List<String> _forbiddenCommands;
	private ClientManager _clientManager;
	private PunishManager _punishManager;

	public CommandManager(JavaPlugin plugin, ClientManager clientManager) {
		_commands = new HashMap<>();
		_forbiddenCommands = new ArrayList<>();
		_clientManager = clientManager;

		addForbiddenCommand("minecraft:me");
		addForbiddenCommand("minecraft:tell");
		addForbiddenCommand("me");
		addForbiddenCommand("bukkit:plugins");
		addForbiddenCommand("bukkit:pl");
		addForbiddenCommand("plugins");
		addForbiddenCommand("pl");
		addForbiddenCommand("bukkit:?");
		addForbiddenCommand("?");
		addForbiddenCommand("bukkit:help");
		addForbiddenCommand("bukkit:version");
		addForbiddenCommand("bukkit:icanhasbukkit");
		addForbiddenCommand("bukkit:ver");
		addForbiddenCommand("bukkit:about");
		addForbiddenCommand("version");
		addForbiddenCommand("icanhasbukkit");
		addForbiddenCommand("ver");
		addForbiddenCommand("about");

		// Registered here, so building the manager is enough to start receiving events.
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Must be set before a blockedCmds name is typed, since that check calls isMuted on this
	 * field.
	 */
	public void hereHaveAPunishManager(PunishManager punishManager) {
		_punishManager = punishManager;
	}

	public List<Command> getCommands() {
		List<Command> commands = new ArrayList<Command>();
		for (Command cmd : _commands.values()) {
			// Deduplicates with contains, giving one entry per command object in map iteration
			// order.
			if (!commands.contains(cmd)) commands.add(cmd);
		}

		return commands;
	}

	public void registerCommand(Command command) {
		for (String cmd : command.getAliases()) {
			// Keys keep their given case; a later command with the same alias replaces the earlier
			// mapping.
			_commands.put(cmd, command);
		}
	}

	public void unregisterCommand(Command command) {
		for (String cmd : command.getAliases()) {
			// Removes by alias only, so it also drops another command's mapping that took the same
			// alias.
			_commands.remove(cmd);
		}
	}

	public void addForbiddenCommand(String command) {
		if (!_forbiddenCommands.contains(command.toUpperCase())) {
			_forbiddenCommands.add(command.toUpperCase());
		}
	}

	public void removeForbiddenCommand(String command) {
		if (_forbiddenCommands.contains(command.toUpperCase())) {
			_forbiddenCommands.remove(command.toUpperCase());
		}
	}

	/**
	 * Matched case-insensitively against the first token; for a muted sender this manager returns
	 * without cancelling, so the command is not dispatched here.
	 */
	String[] blockedCmds = new String[] {"staff", "a", "admin", "schat", "staffchat", "tell", "msg", "tell", "m", "message", "r", "reply", "respond"};

	@EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
	public void onPlayerCommandPreProcess(PlayerCommandPreprocessEvent e) {
		if (e.isCancelled()) return;

		// Drops the leading slash; "/Ban Steve 1d" gives tokens ["Ban", "Steve", "1d"], and a bare
		// "/" gives [""].
		String command = e.getMessage().substring(1);
		String[] tokens = command.split(" ");

		if (_forbiddenCommands.contains(tokens[0].toUpperCase())) {
			e.setCancelled(true);
			System.out.println(e.getPlayer().getName() + " ran forbidden command " + e.getMessage());
			// Replies as if the command did not exist.
			e.getPlayer().sendMessage(SpigotConfig.unknownCommandMessage);
			return;
		}
		
		for (String s : blockedCmds) {
			if (s.equalsIgnoreCase(tokens[0]) && _punishManager.isMuted(e.getPlayer().getName())) return;
		}

		if (UtilMapCollection.containsKeyIgnoreCase(_commands, tokens[0])) {
			Command cmd = UtilMapCollection.getIgnoreCase(_commands, tokens[0]);
			// Allowed if the rank is in the overrides, passes hasRank with the player and true, or
			// the player is op.
			if (ArrayUtils.contains(cmd.getRankOverrides(), _clientManager.getClient(e.getPlayer()).getRank()) || 
					_clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), cmd.getRequiredRank(), true) || e.getPlayer().isOp()) {

				System.out.println(e.getPlayer().getName() + " ran command " + e.getMessage());
				try {
					// Arguments exclude the alias; exceptions are caught so the player gets an
					// error message and the trace is logged instead of escaping the event.
					cmd.onCommand(e.getPlayer(), tokens[0], Arrays.copyOfRange(tokens, 1, tokens.length));
				} catch (Exception ex) {
					System.out.println("Error running command \"" + tokens[0] + "\"!");
					UtilMessage.sendMessage("Command Manager", "There was a problem running this command!", e.getPlayer());
					ex.printStackTrace();
				}
			}

			// Cancelled even when the rank check fails, so the sender gets no reply and the server
			// never handles that alias.
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPacketIn(PacketInEvent e) {
		if (e.getPacket() instanceof PacketPlayInTabComplete) {
			try {
				// Reads the packet's private field "a" as the text typed so far; any reflection
				// failure is printed by the outer catch.
				Field textField = e.getPacket().getClass().getDeclaredField("a");
				textField.setAccessible(true);
				String text = (String) textField.get(e.getPacket());

				// Text without a slash is left for the server to complete.
				if (!text.startsWith("/")) return;
				String[] tokens = text.substring(1).split(" ");
				// Cancelling the packet gives the client no completions for forbidden names.
				if (_forbiddenCommands.contains(tokens[0].toUpperCase())) {
					e.setCancelled(true);
					return;
				}

				if (UtilMapCollection.containsKeyIgnoreCase(_commands, tokens[0])) {
					Command cmd = UtilMapCollection.getIgnoreCase(_commands, tokens[0]);
					// Uses the one-argument hasRank here, unlike the command path, with the same
					// op bypass.
					if (ArrayUtils.contains(cmd.getRankOverrides(), _clientManager.getClient(e.getSender()).getRank()) || 
							_clientManager.getClient(e.getSender()).getRank().hasRank(cmd.getRequiredRank()) || e.getSender().isOp()) {
						try {
							List<String> completions = cmd.onTabComplete(e.getSender(), tokens[0], Arrays.copyOfRange(tokens, 1, tokens.length));
							if (completions != null && !completions.isEmpty()) {
								PacketPlayOutTabComplete packet = new PacketPlayOutTabComplete(completions.toArray(new String[completions.size()]));
								UtilPlayer.sendPacket(e.getSender(), packet);
							}
						} catch (Exception ex) {
							System.out.println("Error tab completing command \"" + tokens[0] + "\"!");
							ex.printStackTrace();
						}
					}

					// Cancelled whether or not completions were sent, so the server's own
					// completion for that alias is never produced.
					e.setCancelled(true);
					return;
				}

				// No exact alias match: offer every permitted alias that starts with the typed
				// token, e.g. "ba" matches "ban" and "BanList". There is no op bypass here.
				List<String> commands = new ArrayList<String>();
				for (Map.Entry<String, Command> entry : _commands.entrySet()) {
					if (ArrayUtils.contains(entry.getValue().getRankOverrides(), _clientManager.getClient(e.getSender()).getRank()) || 
							_clientManager.getClient(e.getSender()).getRank().hasRank(entry.getValue().getRequiredRank()))  {
						
						if (UtilString.startsWithIgnoreCase(entry.getKey(), tokens[0])) commands.add("/" + entry.getKey());
					}
				}
				
				// With no matches the packet goes on and the server completes as usual.
				if (commands.isEmpty()) return;
				
				PacketPlayOutTabComplete packet = new PacketPlayOutTabComplete(commands.toArray(new String[commands.size()]));
				UtilPlayer.sendPacket(e.getSender(), packet);
				e.setCancelled(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
