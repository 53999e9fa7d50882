/*
 * Creates holograms with /holo and /hologram, removes them with /rah, and reads the entity packets
 * Bob receives from the Session log. y pulls one coordinate out of a spawn packet line so the test
 * can check that the lines of one hologram sit 0.3 apart going down. After removal it watches both
 * the log and standard output for a few seconds to confirm the animated greeting sends nothing
 * more and throws nothing.
 */
package com.torsalia.core.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Session;

class HologramTest {

	private static double y(String spawnLine) {
		// Reads field e of the printed packet as the height; find is not checked, so a line
		// without that field makes group throw IllegalStateException.
		Matcher m = Pattern.compile(", e=([0-9.]+),").matcher(spawnLine);
		m.find();
		return Double.parseDouble(m.group(1));
	}

	@Test
	void holoPutsLinesALineApartAndRahRemovesThemAllWithTheAnimatedGreeting() throws Exception {
		int mark = Session.mark();
		Session.run("join Alice", "join Bob", "op Alice");
		// The example's greeting beside the spawn changes colour each second.
		Session.await(mark, "Bob << packet: PacketPlayOutEntityMetadata .*2=\u00A7b\u00A7lWelcome to the build server,");
		// Seeing two different colour codes on the greeting proves its animation runs before any
		// hologram is added.
		Session.await(mark, "Bob << packet: PacketPlayOutEntityMetadata .*2=\u00A76\u00A7lWelcome to the build server,");
		int holo = Session.mark();
		Session.run("chat Alice /holo a|b|c", "chat Alice /hologram d");

		// The first spawn line with c=30 belongs to line a, the top one.
		double first = y(Session.await(holo, "Bob << packet: PacketPlayOutSpawnEntityLiving .*c=30"));
		// The metadata line whose field 2 is "a" carries that entity's id, which the destroy check
		// below reuses.
		String a = Session.await(holo, "Bob << packet: PacketPlayOutEntityMetadata \\{a=\\d+, b=\\{0=32, 2=a, 3=true\\}");
		Session.await(holo, "Bob << packet: PacketPlayOutEntityMetadata .*2=c,");
		// Spawn lines in order: ys[0], ys[1] and ys[2] are lines a, b and c, e.g. 10.0, 9.7 and
		// 9.4, each 0.3 below the last.
		double[] ys = Session.since(holo).stream().filter(l -> l.startsWith("Bob << packet: PacketPlayOutSpawnEntityLiving"))
				.mapToDouble(HologramTest::y).toArray();
		assertEquals(first, ys[0]);
		assertEquals(0.3, ys[0] - ys[1], 1e-9, Arrays.toString(ys));
		assertEquals(0.3, ys[1] - ys[2], 1e-9, Arrays.toString(ys));

		Session.run("chat Alice /rah");
		// A count of 3 covers the a|b|c hologram, the d hologram and the greeting.
		Session.await(holo, "Alice << chat: .*Removed .*3.* holograms");
		Session.await(holo, "Bob << packet: PacketPlayOutEntityDestroy \\{a=\\[" + a.replaceAll(".*\\{a=(\\d+),.*", "$1") + "\\]\\}");
		// The half second lets the removal settle before the quiet window's mark is taken.
		Thread.sleep(500);
		int removed = Session.mark();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Redirected so that a stack trace printed by a still-running AnimatedHologram task is
		// captured; finally restores System.out even if the sleep is interrupted.
		System.setOut(new PrintStream(captured, true));
		try {
			Thread.sleep(2500);
		} finally {
			System.setOut(out);
		}
		// No greeting update may reach anyone during the 2.5 second window.
		assertTrue(Session.since(removed).stream().noneMatch(l -> l.contains("Welcome")), String.join("\n", Session.since(removed)));
		assertFalse(captured.toString().contains("at com.torsalia.core.hologram.AnimatedHologram"), captured.toString());
		Session.run("quit Alice", "quit Bob");
	}
}
