/*
 * Checks that a second login under the same name sends the first a kick notice while the account
 * stays online with its MOD prefix, and that the rank loads again after a rejoin.
 */
package com.torsalia.core;

import com.torsalia.core.account.TestAccounts;

import org.junit.jupiter.api.Test;

import standin.Session;

class AccountsTest {

	@Test
	void accountSurvivesDuplicateLoginAndRankIsLoaded() throws Exception {
		TestAccounts.account("AccAnn", "MOD");
		int mark = Session.mark();
		Session.run("join AccAnn", "join AccAnn", "chat AccAnn still here");
		Session.await(mark, "^AccAnn << kick: You logged in from another location");
		Session.await(mark, "^AccAnn << chat: .*\\[MOD\\] .*AccAnn.*: still here");
		Session.run("quit AccAnn", "join AccAnn", "chat AccAnn back");
		Session.await(mark, "^AccAnn << chat: .*\\[MOD\\] .*AccAnn.*: back");
	}
}
