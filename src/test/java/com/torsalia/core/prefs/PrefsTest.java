/*
 * Exercises the /settings menu end to end: toggles are clicked in the inventory, saved in the
 * Prefs table, and take effect on chat and private messages. account clears any saved row so a
 * player starts with no saved prefs, chatPref reads the stored value straight from the database,
 * and join waits for the join message. Inventory lines show each slot as index:material:data, and
 * the ink-sack data shows a toggle's state: 10 while on and 8 while off.
 */
package com.torsalia.core.prefs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class PrefsTest {

	/** A fresh account of the rank, with no saved prefs yet. */
	private static void account(String name, String rank) throws Exception {
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS Prefs (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), chat CHAR(5), messaging CHAR(5), playervis CHAR(5), uppercase CHAR(5), anticheat CHAR(5), invisible CHAR(5), forcefield CHAR(5), duels CHAR(5), leveldisplay CHAR(5), realtime CHAR(5), hubvelocity CHAR(5), PRIMARY KEY (id));");
		// Removing the row makes the plugin start this player with no saved prefs.
		TestAccounts.sql("DELETE FROM Prefs WHERE uuid=?", Server.offlineUUID(name).toString());
		TestAccounts.account(name, rank);
	}

	private static String chatPref(String name) throws Exception {
		// DISTINCT folds duplicate rows that hold the same value.
		return TestAccounts.sql("SELECT DISTINCT chat FROM Prefs WHERE uuid=?", Server.offlineUUID(name).toString());
	}

	private static void join(String name) throws Exception {
		int mark = Session.mark();
		Session.run("join " + name);
		Session.await(mark, name + " joined the game");
	}

	@Test
	void theChatToggleIsSavedStopsChatAndStaysOffAfterRejoining() throws Exception {
		account("P6Gus", "DEFAULT");
		account("P6Hal", "DEFAULT");
		join("P6Gus");
		join("P6Hal");
		int mark = Session.mark();
		Session.run("chat P6Gus /settings");
		// The default chat pref shows as ink-sack data 10 in slot 11.
		String menu = Session.await(mark, "P6Gus << inventory: \"Prefs\" \\(54\\) .*11:INK_SACK:10 x1 \"[^\"]*Chat\"");
		// A DEFAULT player gets no slot 49, where an admin's extra-perks button sits.
		assertTrue(!menu.contains("49:"), menu);

		// The pause gives the menu time before the click.
		Thread.sleep(200);
		Session.run("click P6Gus 11");
		// Polls the table until the clicked toggle is stored as false.
		Session.await(() -> {
			try {
				return "false".equals(chatPref("P6Gus"));
			} catch (Exception e) {
				return false;
			}
		}, "chat=false saved for P6Gus");
		mark = Session.mark();
		Session.run("chat P6Hal first");
		Session.await(mark, "P6Hal << chat: .*first");
		// P6Hal seeing his own line, plus 300 ms, leaves time for any copy to P6Gus to show up
		// before checking that none did.
		Thread.sleep(300);
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("P6Gus << chat") && l.contains("first")));

		Session.run("quit P6Gus");
		join("P6Gus");
		Thread.sleep(500);
		mark = Session.mark();
		Session.run("chat P6Gus /settings");
		// After rejoining, slot 11 shows data 8, loaded from the saved row.
		Session.await(mark, "P6Gus << inventory: \"Prefs\" \\(54\\) .*11:INK_SACK:8 x1 \"[^\"]*Chat\"");
		Session.run("chat P6Hal second");
		Session.await(mark, "P6Hal << chat: .*second");
		Thread.sleep(300);
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("P6Gus << chat") && l.contains("second")));
		assertEquals("false", chatPref("P6Gus"));
	}

	@Test
	void anAdminGetsTheAdminLayoutOfTheExtraPerksPage() throws Exception {
		account("P6Ivy", "ADMIN");
		join("P6Ivy");
		int mark = Session.mark();
		Session.run("chat P6Ivy /settings");
		// The admin layout has the vanish toggle in slot 40, off, and a sea lantern in slot 49.
		Session.await(mark, "P6Ivy << inventory: \"Prefs\" \\(54\\) .*40:INK_SACK:8 x1 \"[^\"]*Vanish\".*49:SEA_LANTERN");
		Thread.sleep(200);
		Session.run("click P6Ivy 49");
		Session.await(mark, "P6Ivy << inventory: \"Rank Perks\" \\(54\\) 0:CACTUS.*4:TNT.*6:GLASS.*8:REDSTONE_TORCH_ON.*49:SIGN");
	}

	@Test
	void theMessagingToggleRefusesPrivateMessages() throws Exception {
		account("P6Kim", "DEFAULT");
		join("P6Kim");
		int mark = Session.mark();
		// Before the toggle, a cross-server message arriving on the BungeeCord channel reaches
		// P6Kim's chat.
		Session.run("pluginmsg P6Kim BungeeCord CrossServerMessageIncoming P6Kim P6Lou false hello");
		Session.await(mark, "P6Kim << chat: .*P6Lou.*P6Kim.*hello");

		Session.run("chat P6Kim /settings");
		Session.await(mark, "P6Kim << inventory: \"Prefs\" \\(54\\) .*13:INK_SACK:10 x1 \"[^\"]*Messaging\"");
		Thread.sleep(200);
		Session.run("click P6Kim 13");
		Thread.sleep(200);
		mark = Session.mark();
		Session.run("pluginmsg P6Kim BungeeCord CrossServerMessageIncoming P6Kim P6Lou false again");
		// With messaging off, the same message is answered on the plugin channel with a disabled
		// notice instead of reaching chat.
		Session.await(mark, "P6Kim << pluginmsg BungeeCord: .*has PM disabled");

		// On this server too; a staff reply passes.
		account("P6Mia", "DEFAULT");
		account("P6Max", "HELPER");
		join("P6Mia");
		join("P6Max");
		// P6Mia's local /msg is refused; P6Max, a HELPER, sends a cross-server message and then
		// answers with /ra, and that answer reaches P6Kim.
		Session.run("chat P6Mia /msg P6Kim local", "pluginmsg P6Max BungeeCord CrossServerMessageIncoming P6Max P6Kim true ask", "chat P6Max /ra answer");
		Session.await(mark, "P6Mia << chat: .*P6Kim.* has PM disabled");
		Session.await(mark, "P6Kim << chat: .*From .*P6Max.*: answer");
		// Neither the blocked cross-server text nor the local message reached P6Kim's chat.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("P6Kim << chat") && (l.contains("again") || l.contains("local"))));
	}
}
