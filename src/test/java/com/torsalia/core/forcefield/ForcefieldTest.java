/*
 * Checks two player prefs on a running server: forcefield pushing nearby lower-ranked players
 * away, and hub velocity stopping velocity changes. account seeds the rank and a Prefs row before
 * the first join so the plugin loads those values. player and prefs then look up the live Player
 * and the Build plugin's in-memory PlayerPrefs for that player. Prefs are changed through the
 * server's sync call so the change runs on the server thread.
 */
package com.torsalia.core.forcefield;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.prefs.PlayerPrefs;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.Session;

class ForcefieldTest {

	/** Gives the player a rank and, in the Prefs table, the forcefield and hub-velocity prefs before the first join. */
	static void account(String name, String rank, String forcefield, String hubVelocity) throws Exception {
		// The row is keyed by the offline-mode UUID derived from the name, the same one the server
		// gives the joining player.
		String uuid = Server.offlineUUID(name).toString();
		TestAccounts.account(name, rank);
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS Prefs (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), chat CHAR(5), messaging CHAR(5), playervis CHAR(5), uppercase CHAR(5), anticheat CHAR(5), invisible CHAR(5), forcefield CHAR(5), duels CHAR(5), leveldisplay CHAR(5), realtime CHAR(5), hubvelocity CHAR(5), PRIMARY KEY (id));");
		// Deleting first keeps a rerun from leaving two rows for one uuid.
		TestAccounts.sql("DELETE FROM Prefs WHERE uuid=?", uuid);
		TestAccounts.sql("INSERT INTO Prefs (uuid,chat,messaging,playervis,uppercase,anticheat,invisible,forcefield,duels,leveldisplay,realtime,hubvelocity) VALUES (?,'true','true','true','false','true','false',?,'true','true','false',?)", uuid, forcefield, hubVelocity);
	}

	static Player player(String name) {
		return Bukkit.getPlayerExact(name);
	}

	static PlayerPrefs prefs(String name) {
		// Valid only after the named player has joined; before that getPlayerExact gives null and
		// the chain fails.
		return ((Main) Bukkit.getPluginManager().getPlugin("Build")).ClientManager.getClient(player(name)).getPlayerPrefs();
	}

	@Test
	void forcefieldPushesPlayersBelowYtAway() throws Exception {
		Session.console();
		account("Field8", "ADMIN", "true", "false");
		account("Tube8", "YT", "false", "false");
		Session.run("join Noob8", "join Tube8");
		Location spawn = player("Noob8").getLocation();
		// Noob8 stands 4 blocks to +x and Tube8 4 blocks to -x of the spawn; Field8 joins only
		// after both are placed.
		Session.run("move Noob8 " + (spawn.getX() + 4) + " " + spawn.getY() + " " + spawn.getZ(),
				"move Tube8 " + (spawn.getX() - 4) + " " + spawn.getY() + " " + spawn.getZ(), "join Field8");
		// The pref stored as "true" is also set on the loaded client, on the server thread.
		Session.console().getServer().sync(() -> prefs("Field8").setForcefield(true));

		// The mark is taken before the move so the await below only matches lines that the move
		// causes.
		int mark = Session.mark();
		Session.run("move Field8 " + spawn.getX() + " " + spawn.getY() + " " + (spawn.getZ() + 1));
		Session.await(mark, "^Noob8 << sound: ENTITY_ENDERDRAGON_FLAP");
		// Field8 moves to (spawn x, z+1), so Noob8 at x+4 is pushed along +x to exactly (1.5, 1,
		// 0), while Tube8 with rank YT is left at rest.
		assertEquals(new Vector(1.5, 1, 0), player("Noob8").getVelocity());
		assertEquals(new Vector(0, 0, 0), player("Tube8").getVelocity());
	}

	@Test
	void hubVelocityCancelsVelocityChanges() throws Exception {
		Session.console();
		account("Hub8", "MOD", "false", "true");
		Session.run("join Hub8");
		Session.console().getServer().sync(() -> prefs("Hub8").setHubVelocity(true));
		Session.console().getServer().sync(() -> player("Hub8").setVelocity(new Vector(0, 2, 0)));
		// Read right after the sync call returns, so the set and this check are ordered on the
		// server thread.
		assertEquals(new Vector(0, 0, 0), player("Hub8").getVelocity());
	}
}
