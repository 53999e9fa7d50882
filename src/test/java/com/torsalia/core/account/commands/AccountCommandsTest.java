/*
 * Each test seeds accounts, joins them and runs one admin command. It then checks both the
 * AccountTable row and the plugin's cached client, so a change that reaches only one of them
 * fails.
 */
package com.torsalia.core.account.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.ranks.Rank;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class AccountCommandsTest {

	/**
	 * Reads the client cache straight from the Build plugin instance's public field.
	 */
	private static ClientManager clients() {
		return ((Main) Bukkit.getPluginManager().getPlugin("Build")).ClientManager;
	}

	@Test
	void coinAddRaisesStarsInTheTableAndTheCache() throws Exception {
		TestAccounts.set("Cleo7", "ADMIN", 0, 0);
		// Starting from 7 stars, adding 50 must give 57 in the table and in the cache.
		TestAccounts.set("Cal7", "DEFAULT", 7, 0);
		int mark = Session.mark();
		Session.run("join Cleo7", "join Cal7", "chat Cleo7 /coin add 50 Cal7");
		Session.await(mark, "Cleo7 << chat: .*ADD 50 Coin -> Cal7 \\[SUCCESS\\]");
		assertEquals("57", TestAccounts.get("Cal7", "stars"));
		assertEquals(57, clients().getClient("Cal7").getStars());
	}

	@Test
	void soulTakeAboveTheBalanceIsRefused() throws Exception {
		TestAccounts.set("Sia7", "ADMIN", 0, 0);
		TestAccounts.set("Sol7", "DEFAULT", 0, 5);
		int mark = Session.mark();
		// 999999 exceeds the 5 emeralds, so the take fails and leaves 5; taking 3 afterwards
		// leaves 2.
		Session.run("join Sia7", "join Sol7", "chat Sia7 /soul take 999999 Sol7");
		Session.await(mark, "Sia7 << chat: .*TAKE 999999 Soul -> Sol7 \\[FAIL\\]");
		assertEquals("5", TestAccounts.get("Sol7", "emeralds"));

		Session.run("chat Sia7 /soul take 3 Sol7");
		Session.await(mark, "Sia7 << chat: .*TAKE 3 Soul -> Sol7 \\[SUCCESS\\]");
		assertEquals("2", TestAccounts.get("Sol7", "emeralds"));
		assertEquals(2, clients().getClient("Sol7").getEmeralds());
	}

	@Test
	void testRankChangesOnlyTheSendersCachedRank() throws Exception {
		TestAccounts.set("Tia7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Tia7", "chat Tia7 /testrank mod");
		Session.await(mark, "Tia7 << chat: .*Temporarily changed your rank from .*\\[ADMIN\\].* to .*\\[MOD\\]");
		// /testrank changes only the cached rank to MOD, while the table keeps ADMIN.
		assertEquals(Rank.MOD, clients().getClient("Tia7").getRank());
		assertEquals("ADMIN", TestAccounts.get("Tia7", "rank"));
	}
}
