/* Stand-in for the Bukkit API scoreboard objective. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	DisplaySlot slot;
	final Map<String, Integer> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) {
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

	public void setDisplayName(String displayName) {
		synchronized (board) {
			this.displayName = displayName;
		}
		board.changed();
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		synchronized (board) {
			for (Objective o : board.objectives.values())
				if (o.slot == slot)
					o.slot = null;
			this.slot = slot;
		}
		board.changed();
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	public Scoreboard getScoreboard() {
		return board;
	}

	/**
	 * The objective still works after this, unlike CraftBukkit, where later calls on an
	 * unregistered objective throw IllegalStateException.
	 */
	public void unregister() {
		synchronized (board) {
			board.objectives.remove(name);
		}
		board.changed();
	}

	void set(String entry, int score) {
		synchronized (board) {
			scores.put(entry, score);
		}
		board.changed();
	}

	Integer get(String entry) {
		synchronized (board) {
			return scores.get(entry);
		}
	}
}
