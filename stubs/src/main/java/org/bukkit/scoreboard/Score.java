/* Stand-in for the Bukkit API score. */
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public String getEntry() {
		return entry;
	}

	public int getScore() {
		Integer s = objective.get(entry);
		return s == null ? 0 : s;
	}

	public void setScore(int score) {
		objective.set(entry, score);
	}

	public boolean isScoreSet() {
		return objective.get(entry) != null;
	}

	public Objective getObjective() {
		return objective;
	}
}
