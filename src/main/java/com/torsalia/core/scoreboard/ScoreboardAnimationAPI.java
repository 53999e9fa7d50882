/*
 * Turns each title into typing and flashing frames and cycles the scoreboard title through them on
 * a repeating synchronous Bukkit task. The constructors and setTopLine append frames to the shared
 * phase map. animateTitle schedules a task that reads that map on every run, so a rebuilt map is
 * picked up without rescheduling, but ticks is read only when scheduling.
 */
package com.torsalia.core.scoreboard;

import com.torsalia.core.utils.UtilPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Cycles the scoreboard title through a precomputed list of frames on a repeating Bukkit task on
 * the main thread, where setTopLine rebuilds the frames.
 */
public class ScoreboardAnimationAPI extends ScoreboardAPI {

	/**
	 * Frames are keyed by phase.size() at insertion, so keys stay contiguous from 0 while the map
	 * is only appended to or replaced.
	 */
	private Map<Integer, String> phase = new HashMap<Integer, String>();
	/**
	 * Cancelled before each reschedule, so this instance runs one animation task at a time.
	 */
	private int id = 0;

	public long ticks = 20;
	public List<String> topLines, lines;

	public ScoreboardAnimationAPI(List<String> topLines, List<String> lines, long ticks) {
		super(topLines.get(0), lines);
		this.topLines = new ArrayList<String>();
		this.lines = new ArrayList<String>();
		this.topLines = topLines;
		this.lines = lines;
		this.ticks = ticks;
		this.phase = new HashMap<Integer, String>();
		for (String topLine : topLines) {

			// A title of length L yields L typing frames padded with trailing spaces, so "AB"
			// gives "A  " then "AB ". With the four frames below, each title adds L + 4 frames,
			// and an empty title still adds four.
			for (int i = 0; i < topLine.length(); i++) {
				String leftOverSpace = "";
				for (int n = 0; n < topLine.length() - i; n++) {
					leftOverSpace = leftOverSpace + " ";
				}
				phase.put(phase.size(), topLine.substring(0, i + 1) + leftOverSpace);
			}
			// Title
			String total = "";
			for (int i = 0; i < topLine.length(); i++) {
				total = total + " ";
			}
			// Alternating a bold blank with the full title makes it flash twice after typing.
			phase.put(phase.size(), ChatColor.BOLD.toString() + total);
			phase.put(phase.size(), topLine);
			phase.put(phase.size(), ChatColor.BOLD.toString() + total);
			phase.put(phase.size(), topLine);
		}
		animateTitle();
	}

	public ScoreboardAnimationAPI(List<String> topLines, List<String> lines, long ticks, Player player) {
		super(topLines.get(0), lines, player);
		this.ticks = ticks;
		this.phase = new HashMap<Integer, String>();
		for (String topLine : topLines) {

			for (int i = 0; i < topLine.length(); i++) {
				String leftOverSpace = "";
				for (int n = 0; n < topLine.length() - i; n++) {
					leftOverSpace = leftOverSpace + " ";
				}
				phase.put(phase.size(), topLine.substring(0, i + 1) + leftOverSpace);
			}
			// Title
			String total = "";
			for (int i = 0; i < topLine.length(); i++) {
				total = total + " ";
			}
			phase.put(phase.size(), ChatColor.BOLD.toString() + total);
			phase.put(phase.size(), topLine);
			phase.put(phase.size(), ChatColor.BOLD.toString() + total);
			phase.put(phase.size(), topLine);
		}
		animateTitle();
	}

	/**
	 * With update false, only the static top line and ticks change and the frames are kept. A new
	 * ticks value reaches a running task only after animateTitle is called again.
	 */
	public void setTopLine(List<String> lineList, boolean update, long ticks) {
		super.setTopLine(lineList.get(0));
		this.ticks = ticks;
		if (update) {
			this.phase = new HashMap<Integer, String>();
		}
		for (int z = 0; z < lineList.size(); z++) {
			String topLine = lineList.get(z);
			if (update) {
				for (int i = 0; i < topLine.length(); i++) {
					String leftOverSpace = "";
					for (int n = 0; n < topLine.length() - i; n++) {
						leftOverSpace = leftOverSpace + " ";
					}
					phase.put(phase.size(), topLine.substring(0, i + 1) + leftOverSpace);
				}
				// Title
				String total = "";
				for (int i = 0; i < topLine.length(); i++) {
					total = total + " ";
				}
				phase.put(phase.size(), ChatColor.BOLD.toString() + total);
				phase.put(phase.size(), topLine);
				phase.put(phase.size(), ChatColor.BOLD.toString() + total);
				phase.put(phase.size(), topLine);
			}
		}
	}

	public void cancelAnimation() {
		Bukkit.getScheduler().cancelTask(id);
	}

	public void animateTitle() {
		cancelAnimation();
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(UtilPlugin.getPlugin(), new Runnable() {
			int currentIndex = 0;

			@Override
			public void run() {
				// The index advances before display, so the first run shows frame 1. If a replaced
				// map is shorter, the else branch wraps the index to 0.
				if (currentIndex < phase.size() - 1) {
					currentIndex++;
				} else {
					currentIndex = 0;
				}
				setTopLine(phase.get(currentIndex));
			}
		}, 0, ticks);
	}

}
