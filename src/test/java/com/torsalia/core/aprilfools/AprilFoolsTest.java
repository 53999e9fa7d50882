/*
 * Turns April Fools debugging on and checks that another player's chat arrives as the same words
 * with their letters rearranged. It checks that five to twenty joke commands are registered and
 * answer. Turning debugging off must remove them while /afdebug stays.
 */
package com.torsalia.core.aprilfools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.torsalia.buildserver.Main;
import com.torsalia.core.aprilfools.commands.TrollCommand;
import com.torsalia.core.command.Command;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class AprilFoolsTest {

	/**
	 * Sorted lowercase letters give a signature equal for any rearrangement of a word, for example
	 * "bravo" and "Vobar" both give "aborv".
	 */
	private static String letters(String word) {
		char[] c = word.toLowerCase().toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	void debugScramblesChatAndAddsJokeCommands() throws Exception {
		int mark = Session.mark();
		Session.run("op Fool", "join Fool", "join Trickster", "chat Fool /afdebug");
		Session.await(mark, "^Fool << chat: .*Debugging April Fools - .*Enabled");

		String said = "alpha bravo charlie delta echo foxtrot golf hotel india juliet kilo lima mike november oscar papa quebec romeo sierra tango";
		said = said + " " + said;
		Session.run("chat Trickster " + said);
		// Accepts either ": " or "> " after the name, with an optional formatting code, and cuts
		// everything up to it to leave only the message text.
		String heard = Session.await(mark, "^Fool << chat: .*Trickster(\u00A7r)?(: |> )").replaceFirst(".*Trickster(\u00A7r)?(: |> )", "");
		assertNotEquals(said, heard.toLowerCase());
		List<String> saidLetters = Arrays.stream(said.split(" ")).map(AprilFoolsTest::letters).collect(Collectors.toList());
		// Word count and order must match; only the letters within each word may differ.
		assertEquals(saidLetters, Arrays.stream(heard.split(" ")).map(AprilFoolsTest::letters).collect(Collectors.toList()));

		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		List<Command> jokes = build.CommandManager.getCommands().stream().filter(c -> c instanceof TrollCommand).collect(Collectors.toList());
		assertTrue(jokes.size() >= 5 && jokes.size() <= 20, jokes.size() + " joke commands");
		int before = Session.mark();
		// The first alias of the first joke command must produce some chat reply to Trickster.
		Session.run("chat Trickster /" + jokes.get(0).getAliases().get(0));
		Session.await(before, "^Trickster << chat: ");

		// Turned off, the day ends at the next minute's date check: the joke commands go, the debug command stays.
		Session.run("chat Fool /afdebug");
		// Polls every 200 ms for up to 75 seconds (75,000,000,000 ns), longer than the minute
		// between date checks, then asserts on whatever state remains.
		long end = System.nanoTime() + 75_000_000_000L;
		while (build.CommandManager.getCommands().stream().anyMatch(c -> c instanceof TrollCommand) && System.nanoTime() < end)
			Thread.sleep(200);
		assertTrue(build.CommandManager.getCommands().stream().noneMatch(c -> c instanceof TrollCommand), "joke commands left");
		assertTrue(build.CommandManager.getCommands().stream().anyMatch(c -> c.getAliases().contains("afdebug")));
	}
}
