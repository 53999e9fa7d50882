/*
 * Checks who sees whom on the test server. A vanished ADMIN is hidden from a player given no rank,
 * stays visible to another ADMIN, and is shown again after /v. A player whose visibility
 * preference is turned off stops seeing others but stays visible to them.
 */
package com.torsalia.core.visibilitymanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.prefs.PlayerPrefs;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class VisibilityTest {

	/**
	 * Looks up the client through the plugin registered as "Build"; the player must be online,
	 * since getPlayerExact finds only online players.
	 */
	static PlayerPrefs prefs(String name) {
		return ((Main) Bukkit.getPluginManager().getPlugin("Build")).ClientManager.getClient(Bukkit.getPlayerExact(name)).getPlayerPrefs();
	}

	@Test
	void vanishedAdminIsHiddenFromDefaultPlayersOnly() throws Exception {
		TestAccounts.account("Vanna8", "ADMIN");
		TestAccounts.account("Watcher8", "ADMIN");
		int mark = Session.mark();
		Session.run("join Vanna8", "join Viewer8", "join Watcher8");
		Thread.sleep(1000); // the prefs loaded at join arrive first
		Session.run("chat Vanna8 /vanish");
		Session.await(mark, "^Viewer8 << hide: Vanna8$");
		int later = Session.mark();
		Session.await(later, "^Vanna8 << actionbar: .*VANISHED");
		// Watcher8 is also an ADMIN, so the vanished player stays visible to them.
		assertTrue(Bukkit.getPlayerExact("Watcher8").canSee(Bukkit.getPlayerExact("Vanna8")));

		Session.run("chat Vanna8 /v");
		Session.await(later, "^Viewer8 << show: Vanna8$");
	}

	@Test
	void visibilityPrefOffHidesEveryoneFromThatPlayer() throws Exception {
		Session.console();
		String blind = Server.offlineUUID("Blind8").toString();
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS Prefs (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), chat CHAR(5), messaging CHAR(5), playervis CHAR(5), uppercase CHAR(5), anticheat CHAR(5), invisible CHAR(5), forcefield CHAR(5), duels CHAR(5), leveldisplay CHAR(5), realtime CHAR(5), hubvelocity CHAR(5), PRIMARY KEY (id));");
		TestAccounts.sql("DELETE FROM Prefs WHERE uuid=?", blind);
		// Seeds Blind8's preferences with playervis 'false' before the join.
		TestAccounts.sql("INSERT INTO Prefs (uuid,chat,messaging,playervis,uppercase,anticheat,invisible,forcefield,duels,leveldisplay,realtime,hubvelocity) VALUES (?,'true','true','false','false','true','false','false','true','true','false','false')", blind);
		int mark = Session.mark();
		Session.run("join Blind8", "join Seen8");
		Session.console().getServer().sync(() -> prefs("Blind8").setVisibilityEnabled(false));
		Session.await(mark, "^Blind8 << hide: Seen8$");
		// Hiding works one way: Blind8 no longer sees Seen8, but Seen8 still sees Blind8.
		assertTrue(Bukkit.getPlayerExact("Seen8").canSee(Bukkit.getPlayerExact("Blind8")));
	}
}
