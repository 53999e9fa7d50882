/*
 * Checks that /restart from an ADMIN and a proxy GLOBAL RESTART plugin message each broadcast the
 * restart notice, and that the server then stops and kicks the joined player.
 */
package com.torsalia.buildserver;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class RestartTest {

	@Test
	void restartBroadcastsAndStops() throws Exception {
		TestAccounts.account("Boss3", "ADMIN");
		int mark = Session.mark();
		Session.run("join Boss3", "chat Boss3 /restart");
		Session.await(mark, "Boss3 << chat: .*Server is restarting for an update");
		// A fresh mark, so the second notice must come from the plugin message and not from the
		// earlier command.
		int global = Session.mark();
		Session.run("pluginmsg Boss3 BungeeCord GLOBAL RESTART");
		Session.await(global, "Boss3 << chat: .*Server is restarting for an update");
		Thread.sleep(5000);
		Session.await(() -> !Bukkit.getServer().isRunning(), "the server to stop");
		Session.await(mark, "Boss3 << kick: Server closed");
	}
}
