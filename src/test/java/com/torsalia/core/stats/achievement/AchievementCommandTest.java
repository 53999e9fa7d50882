/*
 * Runs /achievement give, get and remove as an op against another player and checks chat and the
 * StatsLevelTable and PlayerAchievementTable rows. It waits for the target's level row before
 * clearing his achievement history.
 */
package com.torsalia.core.stats.achievement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class AchievementCommandTest {

	/**
	 * A syntax error is taken as the table not existing yet and gives null, so cleanup and polling
	 * work before the tables exist.
	 */
	private static String sql(String query, String name) throws Exception {
		try {
			return TestAccounts.sql(query, Server.offlineUUID(name).toString());
		} catch (java.sql.SQLSyntaxErrorException noTableYet) {
			return null;
		}
	}

	@Test
	void giveGrantsAndSavesTheXpGetListsRemoveTakesAway() throws Exception {
		sql("DELETE FROM StatsLevelTable WHERE uuid = ?", "AchNed");
		int mark = Session.mark();
		Session.run("op AchAda", "join AchAda", "join AchNed");
		// The level row appears once AchNed's level has loaded; granting before that point would
		// race the load.
		Session.await(() -> {
			try {
				return sql("SELECT levelRank FROM StatsLevelTable WHERE uuid = ?", "AchNed") != null;
			} catch (Exception e) {
				return false;
			}
		}, "AchNed's level loaded");
		// The first achievement is earned with no history row yet.
		sql("DELETE FROM PlayerAchievementTable WHERE uuid = ?", "AchNed");

		Session.run("chat AchAda /achievement give AchNed 313");
		Session.await(mark, "^AchNed << chat: .*Achievement Earned: Emperor \\[hover: .*Won 500 Games of SkyWars\\.\n\n.*\\+1550 XP\\]");
		Session.await(mark, "^AchNed << chat: \u00A7b\\+1550 XP Earned");
		// The row was deleted before the join, so the 1550 XP from achievement 313 is the whole
		// total, stored with LEVEL_4.
		assertEquals("LEVEL_4 1550", sql("SELECT CONCAT(levelRank, ' ', xpPoints) FROM StatsLevelTable WHERE uuid = ?", "AchNed"));

		int rejoin = Session.mark();
		// The get after the rejoin shows that the grant was saved, not just held in memory.
		Session.run("quit AchNed", "join AchNed");
		Session.await(rejoin, "AchNed joined the game");
		Session.run("chat AchAda /achievement get AchNed 313");
		Session.await(mark, "^AchAda << chat: .*AchNed's achievements: Emperor \\(313\\)");

		Session.run("chat AchAda /achievement remove AchNed 313", "chat AchAda /achievement get AchNed 313");
		Session.await(mark, "^AchAda << chat: .*AchNed's achievements: none");
		// The history row stays after removal, with an empty string rather than null.
		assertEquals("", sql("SELECT history FROM PlayerAchievementTable WHERE uuid = ?", "AchNed"));
	}
}
