package com.torsalia.core.inventorygui;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.Session;

class InventoryGUITest {

	@Test
	void aPageOpenedRightBeforeTheQuitLeavesNothingToBuild() throws Exception {
		int mark = Session.mark();
		Session.run("join F1Ida", "chat F1Ida /stats");
		Session.await(mark, "^F1Ida << inventory: \"F1Ida's Stats\"");
		// The page's buttons are added on the tick after it opens.
		Thread.sleep(500);

		mark = Session.mark();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			// The click on General Achievements and the quit in one tick.
			Session.console().getServer().sync(() -> {
				Session.run("click F1Ida 8", "quit F1Ida");
				// sync is used here in its value-returning form, so the block returns null.
				return null;
			});
			Session.await(mark, "^F1Ida << inventory: \"General Achievements\"");
			// Gives the new page's next-tick build time to run after the quit.
			Thread.sleep(1000);
		} finally {
			System.setOut(out);
		}
		assertFalse(captured.toString().contains("at com.torsalia.core.inventorygui.InventoryGUI"), captured.toString());
	}
}
