/*
 * Covers two commands every DEFAULT player has: /ping, which reports the connection's ping, and
 * /report, whose notice reaches the reporter and staff but not the reported player.
 */
package com.torsalia.core.report;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import standin.Session;

/** The DEFAULT commands /ping (com.torsalia.core.ping) and /report. */
class PlayerCommandsTest {

	@Test
	void pingAnswersTheConnectionsPing() throws Exception {
		TestAccounts.set("Pia7", "DEFAULT", 0, 0);
		int mark = Session.mark();
		Session.run("join Pia7");
		Session.await(mark, "Pia7 joined the game");
		((CraftPlayer) Bukkit.getPlayerExact("Pia7")).getHandle().ping = 42;
		Session.run("chat Pia7 /ping");
		Session.await(mark, "Pia7 << chat: .*Your ping is 42ms");
	}

	@Test
	void reportReachesTheReporterAndStaffOnly() throws Exception {
		TestAccounts.set("Rae7", "DEFAULT", 0, 0);
		TestAccounts.set("Hal7", "HELPER", 0, 0);
		TestAccounts.set("Dan7", "DEFAULT", 0, 0);
		int mark = Session.mark();
		// Hal7, a HELPER, is the staff member who must receive the notice and the reason.
		Session.run("join Rae7", "join Hal7", "join Dan7", "chat Rae7 /report Dan7 spam");
		Session.await(mark, "Rae7 << chat: .*Dan7.* was reported by .*Rae7");
		Session.await(mark, "Hal7 << chat: .*Dan7.* was reported by .*Rae7");
		Session.await(mark, "Hal7 << chat: .*Report reason: .*spam");
		// Dan7, the reported player, gets no chat line about the report.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("Dan7 << chat:") && l.contains("reported")));
	}
}
