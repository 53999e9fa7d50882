/*
 * Handles the teleport command: with no arguments it prints usage, otherwise the first word picks
 * a subcommand (back, here, players, coords, all) or, failing those, names a player to jump to.
 * Every move goes through TeleportManager.tpPlayer, so the moved player's previous spot lands in
 * their own back history. The ADMIN-only subcommands check the sender's rank through the
 * ClientManager before acting; tab completion offers the same words filtered by rank and by what
 * has been typed so far.
 */
package com.torsalia.core.teleport.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.teleport.TeleportManager;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TeleportCommand extends CommandBase {

	private TeleportManager _teleportManager;
	
	public TeleportCommand(TeleportManager teleportManager) {
		super(Rank.MOD, "<player>", new Rank[]{}, "teleport", "tp");
		_teleportManager = teleportManager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		// An empty args array prints a blank separator line followed by the usage list, then
		// returns.
		if (args.length == 0) {
			commandSender.sendMessage("");
			UtilMessage.sendMessage("Teleport", ChatColor.GREEN + "Command List:", commandSender);
			commandSender.sendMessage(ChatColor.DARK_GREEN + "/" + aliasUsed + ChatColor.GRAY + " <player> " + ChatColor.GREEN + "[Mod]");
			commandSender.sendMessage(ChatColor.DARK_GREEN + "/" + aliasUsed + ChatColor.GRAY + " back " + ChatColor.GREEN + "[Mod]");
			commandSender.sendMessage(ChatColor.DARK_AQUA + "/" + aliasUsed + ChatColor.GRAY + " here <player> " + ChatColor.DARK_RED +  "[Admin]");
			commandSender.sendMessage(ChatColor.RED + "/" + aliasUsed + ChatColor.GRAY + " players <player> <player> " + ChatColor.DARK_RED +  "[Admin]");
			commandSender.sendMessage(ChatColor.RED + "/" + aliasUsed + ChatColor.GRAY + " coords <X> <Y> <Z> " + ChatColor.DARK_RED +  "[Admin]");
			commandSender.sendMessage(ChatColor.RED + "/" + aliasUsed + ChatColor.GRAY + " all " +  ChatColor.DARK_RED +  "[Admin]");
			return;
		}
		
		if (args.length > 0) {
			// Looked up before the keyword checks but used only in the final branch, so a player
			// whose name equals a keyword cannot be reached this way.
			Player toTp = Bukkit.getServer().getPlayer(args[0]);
			if (args[0].equalsIgnoreCase("back")) {
				// canTpBack only checks that a history exists; a sender who never teleported
				// through tpPlayer gets this message.
				if (!_teleportManager.canTpBack(commandSender)) {
					UtilMessage.sendMessage("Teleport", "You have no teleport history!", commandSender);
					return;
				}
				
				_teleportManager.tpBack(commandSender);
				UtilMessage.sendMessage("Teleport", "Teleported back.", commandSender);
			} else if (args[0].equalsIgnoreCase("here")) {
				// Senders below ADMIN get no reply here; the same check guards players, coords and
				// all.
				if (_teleportManager.getClientManager().getClient(commandSender).getRank().hasRank(commandSender, Rank.ADMIN, true)) {
					if (args.length < 2) {
						UtilMessage.sendMessage("Teleport", "You must input a player.", commandSender);
						return;
					}
					
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if (target == null) {
						UtilMessage.sendMessage("Teleport", "" + UtilMessage.COLOR_HIGHLIGHT + args[1] + UtilMessage.COLOR_MESSAGE + " is not online.", commandSender);
						return;
					}
					
					// The target, not the sender, is moved, so the target's old spot joins the
					// target's back history.
					_teleportManager.tpPlayer(target, commandSender.getLocation());
					UtilMessage.sendMessage("Teleport", "You have been teleported to " + UtilMessage.COLOR_HIGHLIGHT + commandSender.getName(), target);
					UtilMessage.sendMessage("Teleport", "Teleported " + UtilMessage.COLOR_HIGHLIGHT + target.getName() + UtilMessage.COLOR_MESSAGE + " to yourself.", commandSender);
				}
			} else if (args[0].equalsIgnoreCase("players")) {
				if (_teleportManager.getClientManager().getClient(commandSender).getRank().hasRank(commandSender, Rank.ADMIN, true)) {
					if (args.length < 3) {
						UtilMessage.sendMessage("Teleport", "You must input two players.", commandSender);
						return;
					}
					
					// Both names are resolved before either is checked, and a missing first player
					// is reported before the second.
					Player target1 = Bukkit.getServer().getPlayer(args[1]);
					Player target2 = Bukkit.getServer().getPlayer(args[2]);
					
					if (target1 == null) {
						UtilMessage.sendMessage("Teleport", "" + UtilMessage.COLOR_HIGHLIGHT + args[1] + UtilMessage.COLOR_MESSAGE + " is not online.", commandSender);
						return;
					}
					
					if (target2 == null) {
						UtilMessage.sendMessage("Teleport", "" + UtilMessage.COLOR_HIGHLIGHT + args[2] + UtilMessage.COLOR_MESSAGE + " is not online.", commandSender);
						return;
					}
					
					// target1 moves to where target2 stands; only target1's history grows.
					_teleportManager.tpPlayer(target1, target2.getLocation());
					UtilMessage.sendMessage("Teleport", "You have been teleported to " + UtilMessage.COLOR_HIGHLIGHT + target2.getName(), target1);
					UtilMessage.sendMessage("Teleport", "Teleported " + UtilMessage.COLOR_HIGHLIGHT + target1.getName() + UtilMessage.COLOR_MESSAGE + " to " + UtilMessage.COLOR_HIGHLIGHT + target2.getName(), commandSender);
				}
			} else if (args[0].equalsIgnoreCase("coords")) {
				if (_teleportManager.getClientManager().getClient(commandSender).getRank().hasRank(commandSender, Rank.ADMIN, true)) {
					if (args.length < 4) {
						UtilMessage.sendMessage("Teleport", "You must input three coordinates.", commandSender);
						return;
					}
					
					int x = 0;
					int y = 0;
					int z = 0;
					
					try {
						// Integer.parseInt accepts whole numbers only, so for example "10 64 -5"
						// works while "10.5 64 -5" ends in the invalid-coordinates message.
						x = Integer.parseInt(args[1]);
						y = Integer.parseInt(args[2]);
						z = Integer.parseInt(args[3]);
					} catch (NumberFormatException e) {
						UtilMessage.sendMessage("Teleport", "Those are not valid coordinates!", commandSender);
						return;
					}
					
					// The location is built in the world named here, not the sender's current
					// world.
					_teleportManager.tpPlayer(commandSender, new Location(Bukkit.getWorld("lobby Slave"), x, y, z));
					UtilMessage.sendMessage("Teleport", "You have been teleported to the coordinates (" + UtilMessage.COLOR_HIGHLIGHT + x + UtilMessage.COLOR_MESSAGE + ", " + UtilMessage.COLOR_HIGHLIGHT + y + UtilMessage.COLOR_MESSAGE + ", " + UtilMessage.COLOR_HIGHLIGHT + z + UtilMessage.COLOR_MESSAGE + ").", commandSender);
				}
			} else if (args[0].equalsIgnoreCase("all")) {
				if (_teleportManager.getClientManager().getClient(commandSender).getRank().hasRank(commandSender, Rank.ADMIN, true)) {
					// Each other online player is moved to the sender's position and gains their
					// own back entry; the sender stays put.
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (p.equals(commandSender))
							continue;
						_teleportManager.tpPlayer(p, commandSender.getLocation());
						UtilMessage.sendMessage("Teleport", "You have been teleported to " + UtilMessage.COLOR_HIGHLIGHT + commandSender.getName(), p);
					}
					
					UtilMessage.sendMessage("Teleport", "Everyone has been teleported to you.", commandSender);
					return;
				}
			} else {
				// Any other first word is taken as a player name; Bukkit's getPlayer(String) can
				// also match a partial name, unlike the getPlayerExact used in tab completion.
				if (toTp != null) {
					_teleportManager.tpPlayer(commandSender, toTp.getLocation());
					UtilMessage.sendMessage("Teleport", "You have teleported to " + UtilMessage.COLOR_HIGHLIGHT + toTp.getName(), commandSender);
				} else
					UtilMessage.sendMessage("Teleport", "" + UtilMessage.COLOR_HIGHLIGHT + args[0] + UtilMessage.COLOR_MESSAGE + " is not online.", commandSender);
			}
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		// Returns a new list each call, filled by how many arguments are present; with no match it
		// returns an empty list.
		List<String> completions = new ArrayList<String>();
		
		// With nothing typed, offers back to anyone, the admin keywords only to ADMIN, and every
		// online name.
		if (args.length == 0) {
			completions.add("back");
			// Here the single-argument hasRank(Rank.ADMIN) is used, while onCommand calls the
			// three-argument form with the sender.
			if (_teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN))
				completions.add("here");
			if (_teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
				completions.add("players");
				completions.add("coords");
				completions.add("all");
			}
			
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				completions.add(p.getName());
			}
			return completions;
		}
		else if (args.length == 1) {

			// While the first word is being typed, keywords and names are kept when
			// UtilString.startsWithIgnoreCase matches them against the text so far, for example
			// "a" giving all plus names starting with a.
			if (!args[0].equalsIgnoreCase("here") && !args[0].equalsIgnoreCase("players")) {
				if (UtilString.startsWithIgnoreCase("back", args[0]))
					completions.add("back");
				if (UtilString.startsWithIgnoreCase("here", args[0]) && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN))
					completions.add("here");
				if (UtilString.startsWithIgnoreCase("players", args[0]) && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN))
					completions.add("players");
				if (UtilString.startsWithIgnoreCase("coords", args[0]) && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN))
					completions.add("coords");
				if (UtilString.startsWithIgnoreCase("all", args[0]) && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN))
					completions.add("all");
				
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (UtilString.startsWithIgnoreCase(p.getName(), args[0]))
						completions.add(p.getName());
				}

				return completions;
			} else {
				if (args[0].equalsIgnoreCase("here") && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						completions.add(p.getName());
					}
				}
				if (args[0].equalsIgnoreCase("players") && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						completions.add(p.getName());
					}
					return completions;
				}
			}
		}
		else if (args.length == 2) {
			// Second word of here: names matching what has been typed.
			if (args[0].equalsIgnoreCase("here") && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (UtilString.startsWithIgnoreCase(p.getName(), args[1]))
						completions.add(p.getName());
				}
				
				return completions;
			}
			else if (args[0].equalsIgnoreCase("players") && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
				// getPlayerExact tells whether the second word is already a full online name; if
				// so every name is offered for the destination, otherwise names are filtered by
				// the partial text.
				Player arg1Player = Bukkit.getServer().getPlayerExact(args[1]);
				
				if (arg1Player != null) {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						completions.add(p.getName());
					}
					
					return completions;
				} else {
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						if (UtilString.startsWithIgnoreCase(p.getName(), args[1]))
							completions.add(p.getName());
					}
					
					return completions;
				}
			}
		} else if (args.length == 3) {
			// Third word of players: names matching the partial destination.
			if (args[0].equalsIgnoreCase("players") && _teleportManager.getClientManager().getClient(tabCompleter).getRank().hasRank(Rank.ADMIN)) {
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (UtilString.startsWithIgnoreCase(p.getName(), args[2]))
						completions.add(p.getName());
				}
				
				return completions;
			}
		}
		
		// Any other case, such as coords or a non-admin using an admin keyword, ends here with
		// whatever was collected, often an empty list.
		return completions;
	}
	
}
