package com.torsalia.core.noteblock.song;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A decoded song: its notes by tick, the volume (0-100) of each layer and its speed in ticks per
 * second.
 */
public class Song {
	private String _title;
	private float _speed;
	private int _length;
	private Map<Integer, List<Note>> _ticks;
	private byte[] _layerVolumes;

	/**
	 * The map and array are kept as given, not copied.
	 */
	public Song(String title, float speed, int length, Map<Integer, List<Note>> ticks, byte[] layerVolumes) {
		_title = title;
		_speed = speed;
		// Length may exceed the last tick holding notes; the ticks after it are silent.
		_length = length;
		_ticks = ticks;
		_layerVolumes = layerVolumes;
	}

	public String getTitle() {
		return _title;
	}

	public float getSpeed() {
		return _speed;
	}

	/** The number of ticks, the last one holding the song's last notes. */
	public int getLength() {
		return _length;
	}

	public List<Note> getNotes(int tick) {
		List<Note> notes = _ticks.get(tick);
		// A tick without notes gives an empty list rather than null.
		return notes == null ? Collections.<Note>emptyList() : notes;
	}

	public byte getLayerVolume(int layer) {
		// Layers beyond the array get full volume 100.
		return layer < _layerVolumes.length ? _layerVolumes[layer] : 100;
	}

	/** One note block: its layer, instrument (0 harp, 1 bass, 2 bass drum, 3 snare, 4 click) and key (33-57 in range). */
	public static class Note {
		public final int layer;
		public final byte instrument;
		public final byte key;

		public Note(int layer, byte instrument, byte key) {
			this.layer = layer;
			this.instrument = instrument;
			this.key = key;
		}
	}
}
