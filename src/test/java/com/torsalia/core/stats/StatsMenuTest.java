/*
 * Drives the /stats menu with inventory clicks and checks each page's title and items as they
 * appear in the server log. The first test opens a player's own menu, visits each achievement page
 * and comes back through slot 45, then opens Levels from slot 7. The second test seeds an offline
 * player's achievement history and level row, then checks that /stats with that name shows them to
 * another player.
 */
package com.torsalia.core.stats;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class StatsMenuTest {

	/** Clicks until the page opens: the menu's buttons are added on the tick after it opens. */
	private static void clickUntil(String player, int slot, String pattern) throws Exception {
		// Fifty tries with a 200 ms pause each give up after about ten seconds.
		for (int i = 0; i < 50; i++) {
			int at = Session.mark();
			Session.run("click " + player + " " + slot);
			Thread.sleep(200);
			// Only lines logged after this try's click count, and matches() needs the whole line
			// to fit, so the callers' patterns end in .* unless the line ends there.
			if (Session.since(at).stream().anyMatch(l -> l.matches(pattern)))
				return;
		}
		throw new AssertionError("No page opened by " + player + "'s click on " + slot);
	}

	@Test
	void statsOpensTheMenuAndEachButtonItsPage() throws Exception {
		int mark = Session.mark();
		Session.run("join MenuMia", "chat MenuMia /stats");
		Session.await(mark, "^MenuMia << inventory: \"MenuMia's Stats\"");

		String[][] buttons = { { "8", "General Achievements" }, { "10", "MineZ Achievements" },
				{ "13", "Search And Destroy Achievements" }, { "16", "SkyWars Achievements" } };
		for (String[] button : buttons) {
			clickUntil("MenuMia", Integer.parseInt(button[0]), "^MenuMia << inventory: \"" + button[1] + "\" .*");
			// Slot 45 returns to the main menu, and the items in slots 4, 7, 8, 10, 13 and 16 are
			// checked on every return.
			clickUntil("MenuMia", 45, "^MenuMia << inventory: \"MenuMia's Stats\" \\(54\\) 4:SKULL_ITEM.*7:EXP_BOTTLE.*8:BOOK.*10:SKULL_ITEM.*13:BLAZE_POWDER.*16:EYE_OF_ENDER.*");
		}
		clickUntil("MenuMia", 7, "^MenuMia << inventory: \"Levels\" \\(54\\) 1:EXP_BOTTLE.*");
	}

	@Test
	void anOfflinePlayersAchievementsAreReadFromTheTable() throws Exception {
		int mark = Session.mark();
		Session.run("join MenuCarl", "quit MenuCarl");
		Session.await(mark, "MenuCarl left the game");
		TestAccounts.sql("UPDATE PlayerAchievementTable SET history = ',311' WHERE uuid = ?", Server.offlineUUID("MenuCarl").toString());
		Thread.sleep(600);
		// Deleting first leaves a single level row for MenuCarl: LEVEL_3 with 1200 XP.
		TestAccounts.sql("DELETE FROM StatsLevelTable WHERE uuid = ?", Server.offlineUUID("MenuCarl").toString());
		TestAccounts.sql("INSERT INTO StatsLevelTable (uuid,levelRank,xpPoints) VALUES (?,'LEVEL_3',1200)", Server.offlineUUID("MenuCarl").toString());

		Session.run("join MenuEve", "chat MenuEve /stats MenuCarl");
		Session.await(mark, "^MenuEve << inventory: \"MenuCarl's Stats\"");
		clickUntil("MenuEve", 16, "^MenuEve << inventory: \"SkyWars Achievements\".*");
		clickUntil("MenuEve", 45, "^MenuEve << inventory: \"MenuCarl's Stats\".*");
		mark = Session.mark();
		Session.run("click MenuEve 16");
		// Unlike clickUntil, await uses find(), so this pattern may stop after the item in slot
		// 12.
		Session.await(mark, "^MenuEve << inventory: \"SkyWars Achievements\" \\(54\\) 11:GRASS x1 \"\u00A7f\u00A7bWinner\".*12:ENDER_PEARL x1 \"\u00A7f\u00A7cConqueror\"");
		clickUntil("MenuEve", 45, "^MenuEve << inventory: \"MenuCarl's Stats\".*");
		clickUntil("MenuEve", 7, "^MenuEve << inventory: \"Levels\" \\(54\\) 1:EXP_BOTTLE x1 \"\u00A7f\u00A7a1\", 2:EXP_BOTTLE x1 \"\u00A7f\u00A7a2\", 3:EXP_BOTTLE x1 \"\u00A7f\u00A7c3\".*");
	}
}
