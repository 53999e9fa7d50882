/*
 * Seeds a filter word, two bypass words and two sub-ranks, then joins four players. It checks the
 * chat format per rank, the filter, a nickname set with /cn and /silence.
 */
package com.torsalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class ChatTest {

	@Test
	void formatFilterNamesAndSilence() throws Exception {
		TestAccounts.account("ChtAnn", "ADMIN");
		TestAccounts.account("ChtMod", "MOD");
		TestAccounts.account("ChtBen", "DEFAULT");
		TestAccounts.account("ChtDev", "MOD");
		// Each delete before its insert makes the seeding repeatable across runs without duplicate
		// rows.
		TestAccounts.sql("DELETE FROM FilterWords WHERE word='zork'");
		TestAccounts.sql("INSERT INTO FilterWords (word,replacement) VALUES ('zork','blip')");
		TestAccounts.sql("DELETE FROM FilterBypassWords WHERE word='zorkmid'");
		TestAccounts.sql("INSERT INTO FilterBypassWords (word) VALUES ('zorkmid')");
		TestAccounts.sql("DELETE FROM FilterBypassWords WHERE word='zorkle'");
		TestAccounts.sql("INSERT INTO FilterBypassWords (word) VALUES ('zorkle')");
		TestAccounts.sql("DELETE FROM SubRankTable WHERE uuid=?", Server.offlineUUID("ChtMod").toString());
		TestAccounts.sql("INSERT INTO SubRankTable (uuid,ranks) VALUES (?,'Builder')", Server.offlineUUID("ChtMod").toString());
		TestAccounts.sql("DELETE FROM SubRankTable WHERE uuid=?", Server.offlineUUID("ChtDev").toString());
		TestAccounts.sql("INSERT INTO SubRankTable (uuid,ranks) VALUES (?,'Developer')", Server.offlineUUID("ChtDev").toString());
		int mark = Session.mark();
		Session.run("join ChtAnn", "join ChtMod", "join ChtDev", "join ChtBen");
		Session.await(mark, "ChtBen joined the game");

		// The message holds a percent sign, an ampersand code sent by an ADMIN, the filtered word
		// capitalised, bypass words containing it, and an IP address.
		Session.run("chat ChtAnn 100% &aZork zorkmid zorkle zorkmid at 10.0.0.1");
		// The ampersand code is translated, Zork becomes Blip with its capital kept, the bypass
		// words stay, and the address is replaced.
		Session.await(mark, "^ChtBen << chat: \u00A7c\\[ADMIN\\] \u00A7cChtAnn\u00A7r: 100% \u00A7aBlip zorkmid zorkle zorkmid at play.server.example$");
		// ChtBen, a DEFAULT player, sends a non-ASCII letter and an ampersand code.
		Session.run("chat ChtMod hi", "chat ChtBen h\u00E9llo &a");
		Session.await(mark, "^ChtBen << chat: \u00A72\\[MOD\\] \u00A72ChtMod\u00A7r: hi$");
		// The sub-ranks read at join stay on the client that the other join handlers use.
		Session.run("chat ChtDev dev");
		Session.await(mark, "^ChtBen << chat: \u00A7c\u00A7l\\[\u00A76\u00A7lM\u00A7e\u00A7lO\u00A7a\u00A7lD\u00A7b\u00A7l\\] \u00A72ChtDev\u00A7r: dev$");
		// For DEFAULT the accented letter is dropped and the ampersand code stays literal.
		Session.await(mark, "^ChtAnn << chat: \u00A77ChtBen: hllo &a$");

		Session.run("chat ChtAnn /cn Benny ChtBen", "chat ChtBen renamed");
		Session.await(mark, "^ChtAnn << chat: \u00A77Benny: renamed$");

		// Own mark, so the silence checks count only the lines that follow /silence 60.
		int silence = Session.mark();
		Session.run("chat ChtAnn /silence 60", "chat ChtBen quiet", "chat ChtMod staff");
		Session.await(silence, "^ChtBen << chat: .*Chat has been silenced. Duration Left");
		Session.await(silence, "^ChtBen << chat: .*ChtMod.*: staff");
		// Exactly one line to ChtBen contains "silenced for", and ChtBen's blocked "quiet" appears
		// nowhere, while the MOD's message still passes.
		assertEquals(1, Session.since(silence).stream().filter(l -> l.startsWith("ChtBen << chat:") && l.contains("silenced for")).count());
		assertEquals(0, Session.since(silence).stream().filter(l -> l.contains("quiet")).count());
	}
}
