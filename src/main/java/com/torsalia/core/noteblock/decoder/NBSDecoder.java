package com.torsalia.core.noteblock.decoder;

import com.torsalia.core.noteblock.song.Song;
import com.torsalia.core.noteblock.song.Song.Note;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the classic Note Block Studio .nbs layout: a little-endian header, then per tick the layer
 * jumps with instrument and key, then (optional) each layer's name and volume.
 */
public class NBSDecoder {

	/** The song in the file, or null if it cannot be read. */
	public static Song parse(File file) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			int length = readShort(in);
			int height = readShort(in);
			String title = readString(in);
			readString(in); // author
			readString(in); // original author
			readString(in); // description
			// Stored in hundredths: 1000 gives 10 ticks per second.
			float speed = readShort(in) / 100f;
			in.readByte(); // auto-saving
			in.readByte(); // auto-saving duration
			in.readByte(); // time signature
			for (int i = 0; i < 5; i++) {
				readInt(in); // minutes spent, left clicks, right clicks, blocks added, blocks removed
			}
			readString(in); // imported file name

			Map<Integer, List<Note>> ticks = new HashMap<Integer, List<Note>>();
			// Starts at -1 so a first jump of 1 lands on tick 0; a jump of 0 ends the notes.
			int tick = -1;
			for (int jump = readShort(in); jump != 0; jump = readShort(in)) {
				tick += jump;
				int layer = -1;
				for (int layerJump = readShort(in); layerJump != 0; layerJump = readShort(in)) {
					layer += layerJump;
					if (!ticks.containsKey(tick)) ticks.put(tick, new ArrayList<Note>());
					// Arguments are read left to right: the instrument byte, then the key.
					ticks.get(tick).add(new Note(layer, in.readByte(), in.readByte()));
				}
			}

			byte[] volumes = new byte[height];
			java.util.Arrays.fill(volumes, (byte) 100);
			try {
				for (int i = 0; i < height; i++) {
					readString(in); // layer name
					volumes[i] = in.readByte();
				}
			} catch (EOFException e) {
				// files without the layer part keep full volume
			}
			// A speed of 0 or less would never advance a SongPlayer, so such a song is not
			// returned.
			if (speed <= 0) return null;
			// A header length of 0 with the last note at tick 9 gives 10.
			return new Song(title, speed, Math.max(length, tick + 1), ticks, volumes);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static int readShort(DataInputStream in) throws IOException {
		int low = in.readUnsignedByte();
		// Little-endian; the short cast sign-extends, so FF FF gives -1.
		return (short) (low | in.readUnsignedByte() << 8);
	}

	private static int readInt(DataInputStream in) throws IOException {
		// Masked so a low half such as 0x8000 is not sign-extended into the high bits.
		int low = readShort(in) & 0xFFFF;
		return low | readShort(in) << 16;
	}

	private static String readString(DataInputStream in) throws IOException {
		int length = readInt(in);
		// Checked before allocating, so a corrupt length cannot request a huge array.
		if (length < 0 || length > 65536) throw new IOException("bad string length " + length);
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
