/*
 * Limits which commands each rank may run on the build server and grants plugin permission nodes
 * for the commands it allows. onEnable builds the rank-to-commands map and the bypass set;
 * onCommand, which runs for every player command before it executes, depends on both being in
 * place. onCommand leaves commands registered with CommandManager alone, cancels any other command
 * unless the player's rank is in rankBypasses or lists that command, and may add a permission
 * attachment recorded under the player's name. quit drops those records and removes the
 * attachments when the player leaves.
 */
package com.torsalia.buildserver;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsManager extends MiniPlugin {
	
	private ClientManager _clientManager;
	/**
	 * Maps a rank to the first words it may type, compared after one leading slash is dropped; in
	 * this class only BUILD_TEAM receives an entry.
	 */
	private Map<Rank, Set<String>> _permissions;
	private Set<Rank> rankBypasses;

	public PermissionsManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
		super("Permissions Manager", plugin, commandManager);
		_clientManager = clientManager;
		rankBypasses.add(Rank.ADMIN);
		rankBypasses.add(Rank.OWNER);
	}

	@Override
	public void registerCommands() {

	}

	@Override
	public void onEnable() {

		// Entries are matched against the text after the first slash, so "/ascend" matches a typed
		// "//ascend", and "u" matches a typed "/u".
		Set<String> builderCommands = new HashSet<String>();

		// These collections are replaced each time onEnable runs, so any rank added to
		// rankBypasses before this point is dropped.
		_permissions = new HashMap<Rank, Set<String>>();

		rankBypasses = new HashSet<Rank>();

		builderCommands.add("/ascend");
		builderCommands.add("/biomeinfo");
		builderCommands.add("/biomelist");
		builderCommands.add("/brush");
		builderCommands.add("/calc");
		builderCommands.add("/calculate");
		builderCommands.add("/ceil");
		builderCommands.add("/center");
		builderCommands.add("/chunk");
		builderCommands.add("/chunkinfo");
		builderCommands.add("/clearhistory");
		builderCommands.add("/contract");
		builderCommands.add("/copy");
		builderCommands.add("/count");
		builderCommands.add("/curve");
		builderCommands.add("/cut");
		builderCommands.add("/cycler");
		builderCommands.add("/cyl");
		builderCommands.add("/deform");
		builderCommands.add("/deltree");
		builderCommands.add("/descend");
		builderCommands.add("/desel");
		builderCommands.add("/deselect");
		builderCommands.add("/distr");
		builderCommands.add("/drain");
		builderCommands.add("/eval");
		builderCommands.add("/evaluate");
		builderCommands.add("/ex");
		builderCommands.add("/expand");
		builderCommands.add("/ext");
		builderCommands.add("/extinguish");
		builderCommands.add("/faces");
		builderCommands.add("/fast");
		builderCommands.add("/fill");
		builderCommands.add("/fillr");
		builderCommands.add("/fixlava");
		builderCommands.add("/fixwater");
		builderCommands.add("/flip");
		builderCommands.add("/flora");
		builderCommands.add("/forest");
		builderCommands.add("/g");
		builderCommands.add("/gb");
		builderCommands.add("/gen");
		builderCommands.add("/genbiome");
		builderCommands.add("/generate");
		builderCommands.add("/generatebiome");
		builderCommands.add("/gmask");
		builderCommands.add("/green");
		builderCommands.add("/hollow");
		builderCommands.add("/hcyl");
		builderCommands.add("/hpos1");
		builderCommands.add("/hpos2");
		builderCommands.add("/hpyramid");
		builderCommands.add("/hsphere");
		builderCommands.add("/mask");
		builderCommands.add("/lrbuild");
		builderCommands.add("/naturalize");
		builderCommands.add("/none");
		builderCommands.add("/overlay");
		builderCommands.add("/paste");
		builderCommands.add("/pos1");
		builderCommands.add("/pos2");
		builderCommands.add("/pumpkins");
		builderCommands.add("/pyramid");
		builderCommands.add("/redo");
		builderCommands.add("/removeabove");
		builderCommands.add("/removebelow");
		builderCommands.add("/removenear");
		builderCommands.add("/replace");
		builderCommands.add("/replacenear");
		builderCommands.add("/rotate");
		builderCommands.add("/set");
		builderCommands.add("/setbiome");
		builderCommands.add("/smooth");
		builderCommands.add("/snow");
		builderCommands.add("/sphere");
		builderCommands.add("/thaw");
		builderCommands.add("/thru");
		builderCommands.add("/tree");
		builderCommands.add("/undo");
		builderCommands.add("/unstuck");
		builderCommands.add("/up");
		builderCommands.add("/walls");
		builderCommands.add("/wand");

		builderCommands.add("u");
		builderCommands.add("uu");
		builderCommands.add("b");
		builderCommands.add("v");
		builderCommands.add("vr");

		Set<String> qaCommands = new HashSet<String>();
		
		qaCommands.addAll(builderCommands);

		// The same set object is stored in the map, so anything added to builderCommands later
		// would also become allowed for BUILD_TEAM.
		_permissions.put(Rank.BUILD_TEAM, builderCommands);
	}

	@Override
	public void onDisable() {

	}

	@Override
	public void unregisterCommands() {

	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// Drops the single leading slash that every command message begins with; "//set stone"
		// becomes "/set stone".
		String fullCommand = e.getMessage().substring(1); 
		// Keeps only the first word, so "/set stone" yields "/set", the form matched against the
		// permission sets.
		String cmd = fullCommand.split(" ")[0];
		// Commands registered with CommandManager are handed back without any rank check here; the
		// match is an exact, case-sensitive look-up among each command's aliases.
		if (_commandManager.getCommands().stream().anyMatch(c -> c.getAliases().contains(cmd))) return;
		// Strips every slash, so "/set" looks up "set" in this plugin's own commands; the node
		// found is printed to the console, or NULL when there is no such command.
		PluginCommand comm = _plugin.getCommand(cmd.replace("/", ""));
		if (comm != null) {
			System.out.println(comm.getPermission());
		} else {
			System.out.println("NULL");
		}
		Rank playerRank = _clientManager.getClient(e.getPlayer()).getRank();
		// Refuses a rank that has no entry in the map and does not bypass; any such rank is
		// blocked from everything CommandManager does not handle.
		if (!_permissions.containsKey(playerRank) && !rankBypasses.contains(playerRank)) {
			e.getPlayer().sendMessage(C.D_RED + "Permissions>> " + C.RED + "You do not have permission to use this command");
			e.setCancelled(true);
			return;
		} else if (!rankBypasses.contains(playerRank) && !_permissions.get(playerRank).contains(cmd)) {
			e.getPlayer().sendMessage(C.D_RED + "Permissions>> " + C.RED + "You do not have permission to use this command");
			e.setCancelled(true);
			return;
		}
		// Once allowed, grants the plugin command's permission node through a new attachment.
		// Attachments are tracked per player name so quit can remove them, and each allowed use
		// adds another one. A command outside plugin.yml, or one without a node, has none to grant.
		if (comm == null || comm.getPermission() == null) return;
		PermissionAttachment attachment = e.getPlayer().addAttachment(this.getPlugin());
		attachment.setPermission(comm.getPermission(), true);
		if (!attachments.containsKey(e.getPlayer().getName())) {
			attachments.put(e.getPlayer().getName(), new ArrayList<PermissionAttachment>());
		}
		attachments.get(e.getPlayer().getName()).add(attachment);
	}
	
	/**
	 * Keyed by player name and filled by onCommand; a player's list grows by one attachment for
	 * each allowed command that carries a permission node.
	 */
	private Map<String, List<PermissionAttachment>> attachments = new HashMap<String, List<PermissionAttachment>>();
	
	@EventHandler
	public void quit(PlayerQuitEvent event) {
		// Removes every attachment granted during the session, and the record of them, so a later
		// session of the same name does not remove them again; a player with none recorded is skipped.
		List<PermissionAttachment> playerAttachments = attachments.remove(event.getPlayer().getName());
		if (playerAttachments == null) return;
		for (PermissionAttachment attachment : playerAttachments) {
			event.getPlayer().removeAttachment(attachment);
		}
	}
	

}
