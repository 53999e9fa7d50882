/*
 * Drives /give and /clear from an admin against a second player, and reads the slot lines in the
 * Session log to check that a valid enchantment is applied, that an unknown name is reported, and
 * that clearing leaves every slot null.
 */
package com.torsalia.core.give;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class GiveCommandTest {

	@Test
	void giveEnchantedItemThenClearEmptiesTheInventory() throws Exception {
		// Only Gina7 gets an account set up; Gus7 joins with none, since he is just the target.
		TestAccounts.set("Gina7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Gina7", "join Gus7");
		// The target must be online before /give names him.
		Session.await(mark, "Gus7 joined the game");

		// "sharpness" is not a Bukkit enchantment name: that entry is reported and skipped.
		Session.run("chat Gina7 /give Gus7 diamond_sword 1 sharpness:2 damage_all:3");
		Session.await(mark, "Gina7 << chat: .*There was a problem adding enchantments");
		Session.await(mark, "Gus7 << slot 0: DIAMOND_SWORD x1 \\{DAMAGE_ALL=3\\}");

		Session.run("chat Gina7 /clear Gus7");
		Session.await(mark, "Gus7 << slot 0: empty");
		// Besides the printed slot line, the live inventory is checked for null in every slot.
		assertTrue(Arrays.stream(Bukkit.getPlayerExact("Gus7").getInventory().getContents()).allMatch(Objects::isNull));
	}
}
