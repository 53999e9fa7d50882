package com.torsalia.core.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torsalia.buildserver.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class HologramTest {

	private static double y(String spawnLine) {
		Matcher m = Pattern.compile(", e=([0-9.]+),").matcher(spawnLine);
		m.find();
		return Double.parseDouble(m.group(1));
	}

	@Test
	void holoPutsLinesALineApartAndRahRemovesThemAll() throws Exception {
		int mark = Session.mark();
		Session.run("join Alice", "join Bob", "op Alice");
		Session.run("chat Alice /holo a|b|c", "chat Alice /hologram d");

		double first = y(Session.await(mark, "Bob << packet: PacketPlayOutSpawnEntityLiving .*c=30"));
		String a = Session.await(mark, "Bob << packet: PacketPlayOutEntityMetadata \\{a=\\d+, b=\\{0=32, 2=a, 3=true\\}");
		Session.await(mark, "Bob << packet: PacketPlayOutEntityMetadata .*2=c,");
		double[] ys = Session.since(mark).stream().filter(l -> l.startsWith("Bob << packet: PacketPlayOutSpawnEntityLiving"))
				.mapToDouble(HologramTest::y).toArray();
		assertEquals(first, ys[0]);
		assertEquals(0.3, ys[0] - ys[1], 1e-9, Arrays.toString(ys));
		assertEquals(0.3, ys[1] - ys[2], 1e-9, Arrays.toString(ys));

		Session.run("chat Alice /rah");
		Session.await(mark, "Alice << chat: .*Removed .*2.* holograms");
		Session.await(mark, "Bob << packet: PacketPlayOutEntityDestroy \\{a=\\[" + a.replaceAll(".*\\{a=(\\d+),.*", "$1") + "\\]\\}");
		Session.run("quit Alice", "quit Bob");
	}

	@Test
	void animatedHologramCyclesItsColoursUntilRemoved() throws Exception {
		Session.console();
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		int mark = Session.mark();
		Session.run("join Carol");
		HologramManager manager = Bukkit.getServer().sync(() -> new HologramManager(build, build.CommandManager));
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			AnimatedHologram holo = Bukkit.getServer().sync(() -> manager.createAnimatedHologram(new String[] { "Hi" },
					Bukkit.getWorlds().get(0).getSpawnLocation(), new ArrayList<>(Arrays.asList(ChatColor.RED, ChatColor.GREEN))));
			Session.await(mark, "Carol << packet: PacketPlayOutEntityMetadata .*2=\u00A7a\u00A7lHi,");
			Session.await(mark, "Carol << packet: PacketPlayOutEntityMetadata .*2=\u00A7c\u00A7lHi,");
			Bukkit.getServer().sync(holo::removeHologram);
			Session.await(mark, "Carol << packet: PacketPlayOutEntityDestroy");
			Thread.sleep(2500);
		} finally {
			System.setOut(out);
		}
		assertFalse(captured.toString().contains("at com.torsalia.core.hologram.AnimatedHologram"), captured.toString());
		Session.run("quit Carol");
	}
}
