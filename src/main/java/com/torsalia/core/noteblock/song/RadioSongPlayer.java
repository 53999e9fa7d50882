package com.torsalia.core.noteblock.song;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Plays the song at each player's own position, like a radio only they hear.
 */
public class RadioSongPlayer extends SongPlayer {
	/**
	 * Indexed by the note's instrument number.
	 */
	private static final Sound[] INSTRUMENTS = { Sound.BLOCK_NOTE_HARP, Sound.BLOCK_NOTE_BASS, Sound.BLOCK_NOTE_BASEDRUM,
			Sound.BLOCK_NOTE_SNARE, Sound.BLOCK_NOTE_HAT };

	public RadioSongPlayer(Song song) {
		super(song);
	}

	@Override
	public void playTick(Player p, int tick) {
		for (Song.Note note : _song.getNotes(tick)) {
			// Instruments outside 0-4 fall back to the harp.
			Sound sound = note.instrument >= 0 && note.instrument < INSTRUMENTS.length ? INSTRUMENTS[note.instrument] : Sound.BLOCK_NOTE_HARP;
			// Key 45 (F#4) is pitch 1; each semitone is a twelfth of an octave, from 0.5 to 2.
			float pitch = (float) Math.max(0.5, Math.min(2, Math.pow(2, (note.key - 45) / 12.0)));
			p.playSound(p.getLocation(), sound, volume(p, note), pitch);
		}
	}
}
