/* Stand-in for the Bukkit API scoreboard: its sidebar is printed to each player who shows it, each
 * time what it shows changes ("scoreboard: [title] line | line ...", highest score first). */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<String, Team> teams = new LinkedHashMap<>();
	private final Map<UUID, String> shown = new ConcurrentHashMap<>();

	/**
	 * The criteria is ignored and the name's length is not checked, unlike CraftBukkit, which
	 * rejects names longer than 16 characters.
	 */
	public synchronized Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name))
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective o = new Objective(this, name);
		objectives.put(name, o);
		return o;
	}

	public synchronized Objective getObjective(String name) {
		return objectives.get(name);
	}

	public synchronized Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values())
			if (o.getDisplaySlot() == slot)
				return o;
		return null;
	}

	public synchronized Set<Objective> getObjectives() {
		return new HashSet<>(objectives.values());
	}

	public synchronized void clearSlot(DisplaySlot slot) {
		for (Objective o : objectives.values())
			if (o.getDisplaySlot() == slot)
				o.slot = null;
		changed();
	}

	/**
	 * No 16-character limit on the team name is checked here, unlike CraftBukkit.
	 */
	public synchronized Team registerNewTeam(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team t = new Team(this, name);
		teams.put(name, t);
		return t;
	}

	public synchronized Team getTeam(String name) {
		return teams.get(name);
	}

	public synchronized Set<Team> getTeams() {
		return new HashSet<>(teams.values());
	}

	public synchronized Team getEntryTeam(String entry) {
		for (Team t : teams.values())
			if (t.hasEntry(entry))
				return t;
		return null;
	}

	public synchronized Set<String> getEntries() {
		Set<String> out = new HashSet<>();
		for (Objective o : objectives.values())
			out.addAll(o.scores.keySet());
		return out;
	}

	public synchronized void resetScores(String entry) {
		for (Objective o : objectives.values())
			o.scores.remove(entry);
		changed();
	}

	/** The sidebar as one line, or null when nothing is in the sidebar. */
	public synchronized String render() {
		Objective o = getObjective(DisplaySlot.SIDEBAR);
		if (o == null)
			return null;
		List<Map.Entry<String, Integer>> lines = new ArrayList<>(o.scores.entrySet());
		lines.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder sb = new StringBuilder("[" + o.getDisplayName() + "]");
		for (Map.Entry<String, Integer> e : lines) {
			Team t = getEntryTeam(e.getKey());
			sb.append(" ").append(t == null ? e.getKey() : t.getPrefix() + e.getKey() + t.getSuffix()).append(" |");
		}
		return sb.toString();
	}

	/** Prints the sidebar to a player who now shows this board. */
	public void show(Player player) {
		shown.remove(player.getUniqueId());
		print(player);
	}

	private void print(Player player) {
		String now = render();
		String key = now == null ? "" : now;
		if (key.equals(shown.get(player.getUniqueId())))
			return;
		shown.put(player.getUniqueId(), key);
		Bukkit.getServer().out(player.getName(), "scoreboard", now == null ? "(hidden)" : now);
	}

	void changed() {
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getScoreboard() == this)
				print(p);
	}
}
