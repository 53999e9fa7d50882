package com.torsalia.core.noteblock.event;

import com.torsalia.core.noteblock.song.SongPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired on the main thread when a song player has played the last tick of its song.
 */
public class SongEndEvent extends Event {
	/**
	 * Bukkit finds handlers through the static getHandlerList, so both methods return this one
	 * list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private SongPlayer _songPlayer;

	public SongEndEvent(SongPlayer songPlayer) {
		_songPlayer = songPlayer;
	}

	public SongPlayer getSongPlayer() {
		return _songPlayer;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
