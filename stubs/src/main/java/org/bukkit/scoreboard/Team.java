/* Stand-in for the Bukkit API team. */
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard board;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<>();
	private final Map<Option, OptionStatus> options = new ConcurrentHashMap<>();
	private String prefix = "", suffix = "", displayName;
	private boolean friendlyFire = true, seeInvisibles;

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * No 32-character limit is checked and the board is not told of the change, unlike
	 * CraftBukkit, which rejects longer display names.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		if (prefix.length() > 16)
			throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
		this.prefix = prefix;
		board.changed();
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		if (suffix.length() > 16)
			throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
		this.suffix = suffix;
		board.changed();
	}

	public synchronized void addEntry(String entry) {
		for (Team t : board.getTeams())
			t.entries.remove(entry);
		entries.add(entry);
	}

	public void addPlayer(OfflinePlayer player) {
		addEntry(player.getName());
	}

	public synchronized boolean removeEntry(String entry) {
		return entries.remove(entry);
	}

	public boolean removePlayer(OfflinePlayer player) {
		return removeEntry(player.getName());
	}

	public synchronized boolean hasEntry(String entry) {
		return entries.contains(entry);
	}

	public boolean hasPlayer(OfflinePlayer player) {
		return hasEntry(player.getName());
	}

	public synchronized Set<String> getEntries() {
		return new LinkedHashSet<>(entries);
	}

	public int getSize() {
		return getEntries().size();
	}

	public void setAllowFriendlyFire(boolean enabled) {
		friendlyFire = enabled;
	}

	public boolean allowFriendlyFire() {
		return friendlyFire;
	}

	public void setCanSeeFriendlyInvisibles(boolean enabled) {
		seeInvisibles = enabled;
	}

	public void setOption(Option option, OptionStatus status) {
		options.put(option, status);
	}

	public OptionStatus getOption(Option option) {
		return options.getOrDefault(option, OptionStatus.ALWAYS);
	}

	/**
	 * The team still works after this, unlike CraftBukkit, where later calls on an unregistered
	 * team throw IllegalStateException.
	 */
	public void unregister() {
		synchronized (board) {
			board.teams.remove(name);
		}
		board.changed();
	}

	public enum Option {
		NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY, COLLISION_RULE
	}

	public enum OptionStatus {
		ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM
	}
}
