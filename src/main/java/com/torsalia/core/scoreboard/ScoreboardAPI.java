package com.torsalia.core.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar with a title and lines addressed by index, 0 being the top line under the title. Each
 * shown player gets a board of their own, so single lines can be changed for one player.
 */
public class ScoreboardAPI {

	private static final String OBJECTIVE = "sidebar";
	/**
	 * Display names are cut to MAX_TITLE characters, and entries to MAX_ENTRY including any reset
	 * suffix.
	 */
	private static final int MAX_TITLE = 32;
	private static final int MAX_ENTRY = 40;

	private String _title;
	private List<String> _lines;
	private Map<UUID, Scoreboard> _boards = new ConcurrentHashMap<UUID, Scoreboard>();
	/**
	 * Per-player lines outlive hidePlayer, so showing the player again brings them back; only
	 * resetLines clears them.
	 */
	private Map<UUID, Map<Integer, String>> _playerLines = new ConcurrentHashMap<UUID, Map<Integer, String>>();

	public ScoreboardAPI(String title, List<String> lines) {
		_title = title;
		// Copied, so fixed-size lists such as Arrays.asList can still grow and shrink here.
		_lines = new ArrayList<String>(lines);
	}

	public ScoreboardAPI(String title, List<String> lines, Player player) {
		this(title, lines);
		showPlayer(player);
	}

	/**
	 * Puts the player on their board, making it the first time. Does nothing if they already see
	 * it, so it can be called repeatedly.
	 */
	public synchronized void showPlayer(Player player) {
		Scoreboard board = _boards.get(player.getUniqueId());

		if (board == null) {
			board = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective objective = board.registerNewObjective(OBJECTIVE, "dummy");
			objective.setDisplayName(trim(_title, MAX_TITLE));
			objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			_boards.put(player.getUniqueId(), board);
			render(player.getUniqueId(), board);
		}

		// Set only when it differs, so repeated calls leave a player already on the board
		// untouched.
		if (player.getScoreboard() != board)
			player.setScoreboard(board);
	}

	/**
	 * Takes the player off this sidebar, back to the main scoreboard. A player showing some other
	 * board keeps it.
	 */
	public synchronized void hidePlayer(Player player) {
		// The board is dropped even if the player now shows another one, so showPlayer later
		// builds a fresh board.
		Scoreboard board = _boards.remove(player.getUniqueId());

		if (board != null && player.getScoreboard() == board)
			player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
	}

	/**
	 * Shows text at the index for this player only, in place of the shared line. It is kept and
	 * used whenever the player is shown the board.
	 */
	public synchronized void setLineForPlayer(Player player, String text, int index) {
		Map<Integer, String> lines = _playerLines.get(player.getUniqueId());

		if (lines == null) {
			lines = new HashMap<Integer, String>();
			_playerLines.put(player.getUniqueId(), lines);
		}
		// The index is not bounded; one beyond the shared lines is kept but not shown until the
		// shared list grows to reach it.
		lines.put(index, text);

		Scoreboard board = _boards.get(player.getUniqueId());
		if (board != null)
			render(player.getUniqueId(), board);
	}

	public synchronized void setTopLine(String title) {
		// Stored untrimmed and cut only for display, so boards created later get the same title.
		_title = title;

		for (Scoreboard board : _boards.values()) {
			Objective objective = board.getObjective(OBJECTIVE);
			if (objective != null)
				objective.setDisplayName(trim(title, MAX_TITLE));
		}
	}

	/**
	 * The shared line at the index, or null when there is no such line.
	 */
	public synchronized String getLine(int index) {
		if (index < 0 || index >= _lines.size())
			return null;

		return _lines.get(index);
	}

	/**
	 * Replaces the shared line at the index; an index with no line is ignored.
	 */
	public synchronized void setLine(String text, int index) {
		if (index < 0 || index >= _lines.size())
			return;

		_lines.set(index, text);
		renderAll();
	}

	public synchronized void addNextLine(String text) {
		_lines.add(text);
		renderAll();
	}

	/**
	 * Removes the line at the index, moving the lines below it up one; an index with no line is
	 * ignored.
	 */
	public synchronized void removeLine(int index) {
		if (index < 0 || index >= _lines.size())
			return;

		_lines.remove(index);
		renderAll();
	}

	/**
	 * Removes every line, per-player lines included; the title stays.
	 */
	public synchronized void resetLines() {
		_lines.clear();
		_playerLines.clear();
		renderAll();
	}

	private void renderAll() {
		for (Map.Entry<UUID, Scoreboard> entry : _boards.entrySet()) {
			render(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Brings one board in line with the lines, touching only entries that change. Line i gets score
	 * size - i, so the sidebar lists them in order. Entries are keys, so an empty or repeated line
	 * gets reset codes appended until it is unique; they do not show.
	 */
	private void render(UUID uuid, Scoreboard board) {
		Objective objective = board.getObjective(OBJECTIVE);
		if (objective == null)
			return;

		Map<Integer, String> own = _playerLines.get(uuid);
		Map<String, Integer> wanted = new HashMap<String, Integer>();

		for (int i = 0; i < _lines.size(); i++) {
			// A per-player null line shows as empty, not as the shared line.
			String text = own != null && own.containsKey(i) ? own.get(i) : _lines.get(i);
			wanted.put(unique(text == null ? "" : text, wanted.keySet()), _lines.size() - i);
		}

		// Copied first, so resetting entries does not disturb the set being iterated.
		Set<String> current = new HashSet<String>(board.getEntries());
		for (String entry : current) {
			if (!wanted.containsKey(entry))
				board.resetScores(entry);
		}

		for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
			// Only new or changed scores are set, so unchanged entries are left alone.
			if (!current.contains(entry.getKey()) || objective.getScore(entry.getKey()).getScore() != entry.getValue())
				objective.getScore(entry.getKey()).setScore(entry.getValue());
		}
	}

	private static String unique(String text, Set<String> used) {
		String suffix = "";
		String entry = trim(text, MAX_ENTRY);

		// Each pass adds one reset code and cuts the text to make room: two empty lines become one
		// and two reset codes.
		while (entry.isEmpty() || used.contains(entry)) {
			suffix += ChatColor.RESET;
			entry = trim(text, MAX_ENTRY - suffix.length()) + suffix;
		}
		return entry;
	}

	private static String trim(String text, int length) {
		if (text == null)
			return "";

		// Math.max keeps substring from failing when the suffix alone fills the limit.
		return text.length() > length ? text.substring(0, Math.max(0, length)) : text;
	}

}
