/*
 * Writes two tiny song files into Build's Songs folder, has players join, and reads the note
 * sounds they hear from the Session log. nbs builds each file byte by byte in little-endian order.
 * heard turns a player's sound lines into "INSTRUMENT pitch @volume" strings. The test checks that
 * the songs alternate note by note at each player's own volume, and that deleting a file mid-play
 * drops it from the rotation.
 */
package com.torsalia.core.noteblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.noteblock.song.SongPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Session;

class NoteBlockTest {
	private static final File SONGS = new File("plugins/Build/Songs");

	/** A classic .nbs file of one layer, 20 ticks a second, one note (instrument, key) per tick. */
	static byte[] nbs(String title, int[][] notes) {
		// 512 bytes is enough for the short titles and few notes used here; a longer song would
		// make put throw BufferOverflowException.
		ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		// Song length in ticks, one per note, then a layer count of 1.
		b.putShort((short) notes.length).putShort((short) 1);
		for (String s : new String[] { title, "Torsalia", "", "" })
			b.putInt(s.length()).put(s.getBytes(StandardCharsets.UTF_8));
		b.putShort((short) 2000).put((byte) 0).put((byte) 0).put((byte) 4);
		b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0); // counters, then an empty imported file name
		for (int[] note : notes)
			b.putShort((short) 1).putShort((short) 1).put((byte) note[0]).put((byte) note[1]).putShort((short) 0);
		// A zero tick jump ends the notes; then layer "L0" (length 2) with volume 100.
		b.putShort((short) 0).putInt(2).put("L0".getBytes(StandardCharsets.UTF_8)).put((byte) 100);
		// Trims the buffer to the bytes actually written.
		return Arrays.copyOf(b.array(), b.position());
	}

	@BeforeAll
	static void songs() throws Exception {
		SONGS.mkdirs();
		// Keys 45, 47 and 49 are heard below as pitches 1.0, 1.122462 and 1.2599211, each two
		// semitones up, i.e. 2^(2/12) ≈ 1.122462; bass keys 57 and 33 come out as 2.0 and 0.5.
		Files.write(new File(SONGS, "rising.nbs").toPath(), nbs("Rising", new int[][] { { 0, 45 }, { 0, 47 }, { 0, 49 } }));
		Files.write(new File(SONGS, "bass.nbs").toPath(), nbs("Bass", new int[][] { { 1, 57 }, { 1, 33 } }));
	}

	@AfterAll
	static void noSongs() throws Exception {
		// Deletes every file in the folder, not just the two written above; listFiles gives null
		// if the folder is gone.
		for (File f : SONGS.listFiles())
			f.delete();
	}

	/** The notes a player heard, as instrument and pitch, in order. */
	static List<String> heard(int mark, String name) throws Exception {
		List<String> notes = new ArrayList<>();
		// Group 1 is the instrument, 2 the volume and 3 the pitch; the string built below puts
		// pitch before volume.
		Pattern p = Pattern.compile("^" + name + " << sound: BLOCK_NOTE_(\\w+) at \\S+ volume (\\S+) pitch (\\S+)");
		for (String line : Session.since(mark)) {
			Matcher m = p.matcher(line);
			if (m.find())
				notes.add(m.group(1) + " " + m.group(3) + " @" + m.group(2));
		}
		return notes;
	}

	@Test
	void songsPlayNoteByNoteInTurnAtEachPlayersVolume() throws Exception {
		int mark = Session.mark();
		Session.run("join Song8a", "join Song8b");
		// A volume of 50 for Song8b shows up as 0.5 in its sound lines.
		Session.console().getServer().sync(() -> NoteBlockManager.getInstance().setPlayerVolume(Bukkit.getPlayerExact("Song8b"), (byte) 50));
		Session.await(() -> {
			try {
				// Any failure while reading the log counts as not yet, so await keeps polling.
				return heard(mark, "Song8a").size() >= 15 && heard(mark, "Song8b").size() >= 5;
			} catch (Exception e) {
				return false;
			}
		}, "fifteen notes");

		List<String> rising = List.of("HARP 1.0 @1.0", "HARP 1.122462 @1.0", "HARP 1.2599211 @1.0");
		List<String> bass = List.of("BASS 2.0 @1.0", "BASS 0.5 @1.0");
		List<String> expected = new ArrayList<>();
		// Which song plays first is not fixed, so the first note Song8a hears picks the expected
		// order.
		boolean risingFirst = heard(mark, "Song8a").get(0).equals(rising.get(0));
		// Three rounds of one song's notes then the other's give 3 × (3 + 2) = 15 notes.
		for (int i = 0; i < 3; i++) {
			expected.addAll(risingFirst ? rising : bass);
			expected.addAll(risingFirst ? bass : rising);
		}
		assertEquals(expected.subList(0, 15), heard(mark, "Song8a").subList(0, 15));
		// Song8b's fifth note must carry volume 0.5.
		assertEquals(" @0.5", heard(mark, "Song8b").get(4).replaceAll("^.* @", " @"));

		// The second file is deleted while the first song plays: the list goes on with the one left.
		String first = risingFirst ? "Rising" : "Bass";
		File second = new File(SONGS, risingFirst ? "bass.nbs" : "rising.nbs");
		// A one-element array lets the lambda store the mark; -1 means not yet deleted.
		int[] deleted = { -1 };
		Session.await(() -> {
			try {
				return Session.console().getServer().sync(() -> {
					List<SongPlayer> playing = NoteBlockManager.getInstance().getSongs().get("Song8a");
					// The file is deleted only while the first song is playing, and the mark is
					// taken at that moment, so later notes are counted from there.
					if (playing != null && !playing.isEmpty() && playing.get(0).getSong().getTitle().equals(first) && second.delete())
						deleted[0] = Session.mark();
					return deleted[0] >= 0;
				});
			} catch (Exception e) {
				return false;
			}
		}, "the first song playing");
		Session.await(() -> {
			try {
				return heard(deleted[0], "Song8a").size() >= 6;
			} catch (Exception e) {
				return false;
			}
		}, "six notes more");
		// All six notes after the deletion must come from the song left, e.g. all HARP when Rising
		// played first.
		assertTrue(heard(deleted[0], "Song8a").stream().allMatch(n -> n.startsWith(risingFirst ? "HARP" : "BASS")));
	}
}
