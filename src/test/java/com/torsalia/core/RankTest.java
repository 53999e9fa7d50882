/*
 * Checks that an op can set their own rank with /rank while online and an offline player's rank
 * with /setrank. It also checks that the offline change is written to AccountTable and that the
 * self-set ADMIN rank survives a relog.
 */
package com.torsalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.core.account.TestAccounts;

import org.junit.jupiter.api.Test;

import standin.Session;

class RankTest {

	@Test
	void opSetsRanksOnlineAndOffline() throws Exception {
		TestAccounts.account("RnkAnn", "DEFAULT");
		TestAccounts.account("RnkOff", "HELPER");
		int mark = Session.mark();
		Session.run("join RnkAnn", "op RnkAnn", "chat RnkAnn /rank ADMIN RnkAnn");
		Session.await(mark, "^RnkAnn << chat: .*Changed player's rank from .* to .*\\[ADMIN\\]");
		Session.run("chat RnkAnn /setrank MOD RnkOff");
		Session.await(mark, "^RnkAnn << chat: .*Changed player's rank from .*\\[HELPER\\].* to .*\\[MOD\\]");
		assertEquals("MOD", TestAccounts.get("RnkOff", "rank"));

		int relog = Session.mark();
		Session.run("quit RnkAnn", "join RnkAnn", "chat RnkAnn after");
		Session.await(relog, "^RnkAnn << chat: .*\\[ADMIN\\] .*RnkAnn.*: after");
	}
}
