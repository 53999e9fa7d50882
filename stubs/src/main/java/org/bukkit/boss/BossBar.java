/* Stand-in for the Bukkit API boss bar: its players are printed what it shows. */
package org.bukkit.boss;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
	private final List<Player> players = new CopyOnWriteArrayList<>();
	private String title;
	private BarColor color;
	private BarStyle style;
	private double progress = 1;
	private boolean visible = true;

	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
		this.style = style;
	}

	private void show(Player p) {
		if (visible)
			Bukkit.getServer().out(p.getName(), "bossbar", title + " (" + Math.round(progress * 100) + "%)");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		players.forEach(this::show);
	}

	/**
	 * Any value is accepted here; Bukkit throws IllegalArgumentException for progress outside 0.0
	 * to 1.0.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
		players.forEach(this::show);
	}

	public double getProgress() {
		return progress;
	}

	public void setColor(BarColor color) {
		this.color = color;
	}

	public void setStyle(BarStyle style) {
		this.style = style;
	}

	public void addPlayer(Player player) {
		players.add(player);
		show(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void removeAll() {
		players.clear();
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
