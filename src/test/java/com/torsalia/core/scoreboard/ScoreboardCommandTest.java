/*
 * Builds a sidebar with /sc as an admin and checks what Sue7 sees, and whether UtilOccupied marks
 * the board as claimed. Since a claim is keyed by class, a separate ScoreboardAnimationAPI made in
 * the test answers isOccupied for the command's own board.
 */
package com.torsalia.core.scoreboard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.utils.UtilOccupied;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.Session;

class ScoreboardCommandTest {

	@Test
	void linesAndTitleShowWhileClaimedAndClearHidesTheBoard() throws Exception {
		TestAccounts.set("Sam7", "ADMIN", 0, 0);
		int mark = Session.mark();
		Session.run("join Sam7", "join Sue7");
		Session.await(mark, "Sue7 joined the game");
		// UtilOccupied keys a claim by the claimed object's class.
		ScoreboardAnimationAPI sameClass = new ScoreboardAnimationAPI(Arrays.asList("x"), Arrays.asList("x"), 20);
		// This instance serves only as a probe for isOccupied.
		sameClass.cancelAnimation();

		// Trace: lines hello, two, three; set 1 turns hello into deux; remove 2 drops two, leaving
		// deux and three under the title Hi.
		Session.run("chat Sam7 /sc add hello", "chat Sam7 /sc add two", "chat Sam7 /sc add three", "chat Sam7 /sc set 1 deux",
				"chat Sam7 /sc remove 2", "chat Sam7 /sc title true 2 Hi");
		Session.await(mark, "Sue7 << scoreboard: \\[Hi \\] .*\\| deux  \\| three  \\|$");
		// Claimed while the command's board is showing.
		assertTrue(UtilOccupied.isOccupied(sameClass));

		mark = Session.mark();
		Session.run("chat Sam7 /sc clear");
		Session.await(mark, "Sue7 << scoreboard: \\(hidden\\)");
		// Clearing the board releases the claim.
		assertFalse(UtilOccupied.isOccupied(sameClass));
	}
}
