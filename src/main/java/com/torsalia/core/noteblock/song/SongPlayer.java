package com.torsalia.core.noteblock.song;

import com.torsalia.core.noteblock.NoteBlockManager;
import com.torsalia.core.noteblock.event.SongEndEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Plays one song to its players on the main thread, tick by tick at the song's speed, and fires
 * SongEndEvent after the last tick. Each listener's entry in NoteBlockManager.getSongs() lists the
 * song players it is added to.
 */
public abstract class SongPlayer {
	protected Song _song;
	/**
	 * Names, not Player objects: a player offline at a tick is skipped, and one who rejoins under
	 * the name hears the rest.
	 */
	protected List<String> _players = new ArrayList<String>();
	protected boolean _playing;
	protected byte _volume = 100;
	protected int _tick = -1;
	private float _due;
	private BukkitTask _task;

	public SongPlayer(Song song) {
		_song = song;
	}

	public Song getSong() {
		return _song;
	}

	public void addPlayer(Player p) {
		// A second add is ignored, so the manager's list holds this song player once.
		if (_players.contains(p.getName())) return;
		_players.add(p.getName());
		ArrayList<SongPlayer> songs = NoteBlockManager.getInstance().getSongs().get(p.getName());
		if (songs == null) {
			songs = new ArrayList<SongPlayer>();
			NoteBlockManager.getInstance().getSongs().put(p.getName(), songs);
		}
		songs.add(this);
	}

	/**
	 * The player's list is replaced by a copy without this player, so a caller looping over the old
	 * list is not disturbed. With nobody left the song stops.
	 */
	public void removePlayer(Player p) {
		_players.remove(p.getName());
		ArrayList<SongPlayer> songs = NoteBlockManager.getInstance().getSongs().get(p.getName());
		if (songs != null) {
			songs = new ArrayList<SongPlayer>(songs);
			songs.remove(this);
			NoteBlockManager.getInstance().getSongs().put(p.getName(), songs);
		}
		// Stopping keeps _tick, so playing again resumes where it stopped.
		if (_players.isEmpty()) setPlaying(false);
	}

	public void setPlaying(boolean playing) {
		_playing = playing && _song != null;
		// At most one timer: a second setPlaying(true) starts no new task.
		if (_playing && _task == null) {
			_task = Bukkit.getScheduler().runTaskTimer(NoteBlockManager.getInstance().getPlugin(), new Runnable() {
				@Override
				public void run() {
					tick();
				}
			}, 1, 1);
		} else if (!_playing && _task != null) {
			_task.cancel();
			_task = null;
		}
	}

	public boolean isPlaying() {
		return _playing;
	}

	public void setVolume(byte volume) {
		_volume = volume;
	}

	public byte getVolume() {
		return _volume;
	}

	/** Runs every server tick (20 a second) and plays the song ticks that have come due. */
	private void tick() {
		if (!_playing) return;
		// Speed 10 adds 0.5 per server tick, one song tick every second server tick; speed 40 adds
		// 2, two song ticks per server tick. The remainder carries over.
		for (_due += _song.getSpeed() / 20f; _due >= 1 && _playing; _due--) {
			_tick++;
			if (_tick >= _song.getLength()) {
				setPlaying(false);
				// Fired after stopping; _tick stays past the end, so playing again ends at once on
				// the next due tick.
				Bukkit.getPluginManager().callEvent(new SongEndEvent(this));
				return;
			}
			// A copy, so playTick may add or remove players without disturbing the loop.
			for (String name : new ArrayList<String>(_players)) {
				Player p = Bukkit.getPlayerExact(name);
				if (p != null) playTick(p, _tick);
			}
		}
	}

	/** The note's volume for this player: layer, song player and player volume, each 0-100. */
	protected float volume(Player p, Song.Note note) {
		// All three at 100 give 1.0; a layer at 50 gives 0.5.
		return _song.getLayerVolume(note.layer) * _volume * NoteBlockManager.getInstance().getPlayerVolume(p) / 1000000f;
	}

	/** Plays the song's notes of this tick to one player. */
	public abstract void playTick(Player p, int tick);
}
