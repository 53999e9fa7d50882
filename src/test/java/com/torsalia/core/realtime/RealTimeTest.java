/*
 * Checks that a player's real-time clock follows the zone stored in the RealTime table, uses a
 * default when none is stored, and that /timezone checks and saves a new zone that holds after a
 * rejoin. prepare seeds the Prefs and RealTime rows before the first join, ticks computes the
 * expected player time from the real clock, awaitClock polls until the player's time matches, and
 * realTimeOn sets the pref on the loaded client on the server thread.
 */
package com.torsalia.core.realtime;

import java.util.Calendar;
import java.util.TimeZone;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Session;

class RealTimeTest {

	/** Turns the player's realtime pref on in the Prefs table and sets (or, with null, removes) the stored zone, before the first join. */
	static void prepare(String name, String zone) throws Exception {
		String uuid = Server.offlineUUID(name).toString();
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS Prefs (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), chat CHAR(5), messaging CHAR(5), playervis CHAR(5), uppercase CHAR(5), anticheat CHAR(5), invisible CHAR(5), forcefield CHAR(5), duels CHAR(5), leveldisplay CHAR(5), realtime CHAR(5), hubvelocity CHAR(5), PRIMARY KEY (id));");
		TestAccounts.sql("DELETE FROM Prefs WHERE uuid=?", uuid);
		// The realtime column is 'true' here, unlike the other seeded prefs rows.
		TestAccounts.sql("INSERT INTO Prefs (uuid,chat,messaging,playervis,uppercase,anticheat,invisible,forcefield,duels,leveldisplay,realtime,hubvelocity) VALUES (?,'true','true','true','false','true','false','false','true','true','true','false')", uuid);
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS RealTime (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(255), timezone VARCHAR(255), PRIMARY KEY (id));");
		TestAccounts.sql("DELETE FROM RealTime WHERE uuid=?", uuid);
		// With null no RealTime row is left, the case of a player with no saved zone.
		if (zone != null)
			TestAccounts.sql("INSERT INTO RealTime (uuid,timezone) VALUES (?,?)", uuid, zone);
	}

	/** The world time of the real clock in the zone: 1000 ticks an hour and 16 a minute from 18000 at midnight. */
	static long ticks(String zone) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
		// For example, 09:15 in the zone gives 18000 + 9000 + 240 = 27240.
		return 18000 + 1000 * c.get(Calendar.HOUR_OF_DAY) + 16 * c.get(Calendar.MINUTE);
	}

	static void awaitClock(String name, String zone) throws Exception {
		Player p = Bukkit.getPlayerExact(name);
		// Polling covers the delay before the plugin updates the clock, and a minute rolling over
		// between reads is simply retried.
		Session.await(() -> p.getPlayerTime() == ticks(zone), name + "'s clock at " + zone + " time");
	}

	static void realTimeOn(String name) throws Exception {
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		// Set on the loaded client after each join, on the server thread.
		Session.console().getServer().sync(() -> build.ClientManager.getClient(Bukkit.getPlayerExact(name)).getPlayerPrefs().setRealTimeEnabled(true));
	}

	@Test
	void storedZoneLoadsOnJoinAndTimezoneSavesANewOne() throws Exception {
		Session.console();
		prepare("Clock8", "Asia/Tokyo");
		prepare("Fresh8", null);
		Session.run("join Clock8", "join Fresh8");
		realTimeOn("Clock8");
		realTimeOn("Fresh8");
		awaitClock("Clock8", "Asia/Tokyo");
		// With no stored zone the clock follows US/Eastern.
		awaitClock("Fresh8", "US/Eastern");

		int mark = Session.mark();
		Session.run("chat Clock8 /timezone Nowhere");
		// An unknown zone name is refused before the valid one is tried.
		Session.await(mark, "^Clock8 << chat: .*That isn't a valid timezone!");
		Session.run("chat Clock8 /timezone Europe/Paris");
		Session.await(mark, "^Clock8 << chat: .*Set time zone to Europe/Paris");
		// Polls the table until the new zone is saved, so the rejoin below loads it from there.
		Session.await(() -> {
			try {
				return "Europe/Paris".equals(TestAccounts.sql("SELECT timezone FROM RealTime WHERE uuid=?", Server.offlineUUID("Clock8").toString()));
			} catch (Exception e) {
				return false;
			}
		}, "Europe/Paris stored for Clock8");
		Session.run("quit Clock8", "join Clock8");
		// A rejoin makes a new client, so the pref is set again.
		realTimeOn("Clock8");
		awaitClock("Clock8", "Europe/Paris");
	}
}
