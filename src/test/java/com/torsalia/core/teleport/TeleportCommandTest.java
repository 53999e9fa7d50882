/*
 * Checks /tp through chat commands: teleporting to a player, /tp back, the history being lost on
 * quit, and tab completion that depends on the sender's rank. Results are read from the log and
 * from the player's location.
 */
package com.torsalia.core.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.Session;

class TeleportCommandTest {

	@Test
	void tpMovesToAPlayerAndBackReturns() throws Exception {
		TestAccounts.set("Tara7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Tara7", "join Toby7", "move Toby7 10 70 10");
		Session.await(mark, "Toby7 joined the game");
		Player tara = Bukkit.getPlayerExact("Tara7");
		Location start = tara.getLocation();

		Session.run("chat Tara7 /tp Toby7");
		Session.await(mark, "Tara7 << chat: .*You have teleported to .*Toby7");
		// Only the vectors are compared, so the world, yaw and pitch are ignored.
		assertEquals(new Location(start.getWorld(), 10, 70, 10).toVector(), tara.getLocation().toVector());

		Session.run("chat Tara7 /tp back");
		Session.await(mark, "Tara7 << chat: .*Teleported back");
		assertEquals(start.toVector(), tara.getLocation().toVector());

		// Quitting drops the history.
		Session.run("quit Tara7", "join Tara7", "chat Tara7 /tp back");
		Session.await(mark, "Tara7 << chat: .*You have no teleport history!");

		// After two teleports, back returns to the spot just left.
		int twice = Session.mark();
		// A fresh mark is needed because a "Teleported back" line already follows the first mark.
		Session.run("join A1Tess", "move A1Tess -10 70 -10", "chat Tara7 /tp Toby7", "chat Tara7 /tp A1Tess", "chat Tara7 /tp back");
		Session.await(twice, "Tara7 << chat: .*Teleported back");
		// Toby7 stands at 10 70 10 and A1Tess at -10 70 -10, so back must land on Toby7's spot.
		// Tara7 is looked up again because she quit and rejoined after tara was fetched.
		assertEquals(new Location(start.getWorld(), 10, 70, 10).toVector(), Bukkit.getPlayerExact("Tara7").getLocation().toVector());
	}

	@Test
	void tabOffersTheSubcommandsOfTheRankAndTheNames() throws Exception {
		TestAccounts.set("Tina7", "ADMIN", 0, 0);
		TestAccounts.set("Theo7", "MOD", 0, 0);
		int mark = Session.mark();
		Session.run("join Tina7", "join Theo7", "tab Tina7 /tp", "tab Theo7 /tp", "tab Tina7 /tp h");
		// Tina7, an ADMIN, must get back, here, players, coords and all in that order, followed by
		// the names, including Theo7.
		Session.await(mark, "Tina7 << packet: PacketPlayOutTabComplete \\{a=\\[back, here, players, coords, all, .*Theo7.*\\]\\}");
		String mod = Session.await(mark, "Theo7 << packet: PacketPlayOutTabComplete \\{a=\\[back, .*Tina7.*\\]\\}");
		// Theo7, a MOD, gets back and the names but neither here nor coords.
		assertFalse(mod.contains("here") || mod.contains("coords"));
		// Typing "h" narrows the list to here alone.
		Session.await(mark, "Tina7 << packet: PacketPlayOutTabComplete \\{a=\\[here\\]\\}");
	}
}
