/*
 * Drives the cosmetics menu through a simulated session by joining, holding, interacting and
 * clicking, and waits for matching lines in the session log. It also reads the stored active
 * column in the Cosmetics table. Each test uses its own account name, and the account helper
 * clears that name's cosmetics row first, so no test sees another's choices. Clicks go through a
 * helper that pauses first, because a page's buttons arrive after the page itself. Pets and
 * gadgets are checked in the first world's entity list, and particles are checked by their
 * repeated packets or effects.
 */
package com.torsalia.core.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.Session;

class CosmeticsTest {

	/** A fresh account of the rank, with no cosmetics row yet. */
	private static void account(String name, String rank) throws Exception {
		// The table is created here if it is absent, so the DELETE below does not fail on a new
		// database.
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS Cosmetics (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), owned TEXT,active TEXT, PRIMARY KEY (id));");
		TestAccounts.sql("DELETE FROM Cosmetics WHERE uuid=?", Server.offlineUUID(name).toString());
		// The rank matters: an ADMIN's /cosmetic unlocks everything, while a DEFAULT player's does
		// not.
		TestAccounts.account(name, rank);
	}

	/**
	 * Reads the stored active value, such as FLOWER, or an empty string once the cosmetic is
	 * turned off.
	 */
	private static String active(String name) throws Exception {
		return TestAccounts.sql("SELECT active FROM Cosmetics WHERE uuid=?", Server.offlineUUID(name).toString());
	}

	private static void awaitActive(String name, String expected) throws Exception {
		// Any SQL error counts as not matched yet, so a row that has not been written yet keeps
		// the wait going instead of failing the test.
		Session.await(() -> {
			try {
				return expected.equals(active(name));
			} catch (Exception e) {
				return false;
			}
		}, name + "'s active cosmetics " + expected);
	}

	/** Joins, unlocks everything with /cosmetic when asked, and opens the menu with the chest. */
	private static void joinAndOpen(String name, boolean unlock) throws Exception {
		// The mark is taken before the join, so both the join line and the menu line count.
		int mark = Session.mark();
		Session.run("join " + name);
		Session.await(mark, name + " joined the game");
		if (unlock) {
			Session.run("chat " + name + " /cosmetic");
			Session.await(mark, name + " << chat: .*Temporarily unlocked all cosmetics");
		}
		// Slot 4 holds the cosmetics chest that the join hands out, and interacting with it opens
		// the menu.
		Session.run("hold " + name + " 4", "interact " + name);
		Session.await(mark, name + " << inventory: \"Cosmetics Menu\"");
	}

	/** Clicks once the page's buttons are in (they are added a tick after the page opens). */
	private static void click(String name, int slot, String expect) throws Exception {
		Thread.sleep(200);
		// The mark is taken after the pause, so an earlier line cannot satisfy the expected
		// pattern.
		int mark = Session.mark();
		Session.run("click " + name + " " + slot);
		Session.await(mark, expect);
	}

	private static List<Entity> entities(EntityType type) {
		// Dead entities are left out, so a pet or sheep that has been removed no longer counts
		// toward the sizes the tests wait for.
		return Bukkit.getWorlds().get(0).getEntities().stream().filter(e -> e.getType() == type && !e.isDead()).collect(Collectors.toList());
	}

	/** The named pets in the world, as type and name. */
	private static List<String> pets() {
		// Only named living entities whose name contains "Lvl" count, and the text after the last
		// ']' is kept; an iron golem whose name ends in "]Golem" gives "IRON_GOLEM Golem".
		return Bukkit.getWorlds().get(0).getLivingEntities().stream().filter(e -> !e.isDead() && e.getCustomName() != null && e.getCustomName().contains("Lvl"))
				.map(e -> e.getType() + " " + e.getCustomName().substring(e.getCustomName().lastIndexOf(']') + 1)).collect(Collectors.toList());
	}

	@Test
	void theChestOpensTheMenuAndEachPageGoesBack() throws Exception {
		account("C6Ann", "DEFAULT");
		joinAndOpen("C6Ann", false);
		// since(0) covers the whole log, so the slot line written at join is found.
		assertTrue(Session.since(0).stream().anyMatch(l -> l.equals("C6Ann << slot 4: CHEST x1 \"\u00A7fCosmetics\"")));
		// Each pair is a menu slot and the title of the page it opens; the Back sign at slot 4 of
		// each page leads back to the menu.
		String[][] pages = { { "19", "Gadgets" }, { "21", "Particle Effects" }, { "23", "Costumes" }, { "25", "Pets" } };
		for (String[] page : pages) {
			click("C6Ann", Integer.parseInt(page[0]), "C6Ann << inventory: \"[^\"]*" + page[1] + "\" .*4:SIGN x1 \"[^\"]*Back\"");
			click("C6Ann", 4, "C6Ann << inventory: \"Cosmetics Menu\"");
		}
	}

	@Test
	void lockedCosmeticsIgnoreClicksUntilAnAdminUnlocksThem() throws Exception {
		account("C6Ben", "DEFAULT");
		joinAndOpen("C6Ben", false);
		// A locked effect shows as grey dye named "???" at slot 21.
		click("C6Ben", 21, "C6Ben << inventory: \"[^\"]*Particle Effects\" .*21:INK_SACK:8 x1 \"[^\"]*\\?\\?\\?\"");
		Thread.sleep(200);
		int mark = Session.mark();
		// The click and /cosmetic run together; the wait only needs some chat reply, and the 500
		// ms after it gives a late Activated line time to appear.
		Session.run("click C6Ben 21", "chat C6Ben /cosmetic");
		Session.await(mark, "C6Ben << chat: .*");
		Thread.sleep(500);
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("Activated") || l.contains("unlocked all")), String.join("\n", Session.since(mark)));

		account("C6Cid", "ADMIN");
		joinAndOpen("C6Cid", true);
		// Once the ADMIN account has unlocked everything, the same slot shows the Flower item.
		click("C6Cid", 21, "C6Cid << inventory: \"[^\"]*Particle Effects\" .*21:YELLOW_FLOWER x1 \"[^\"]*Flower\"");
	}

	@Test
	void theFlowerTurnsOnAndOffIsReplacedAndComesBackAfterRejoining() throws Exception {
		account("C6Dee", "ADMIN");
		joinAndOpen("C6Dee", true);
		click("C6Dee", 21, "C6Dee << inventory: \"[^\"]*Particle Effects\"");
		click("C6Dee", 21, "C6Dee << chat: .*Activated Flower");
		int mark = Session.mark();
		// The mark comes after activation, so a match proves the particles keep coming rather than
		// only firing once.
		Session.await(mark, "C6Dee << packet: PacketPlayOutWorldParticles \\{a=VILLAGER_HAPPY");
		awaitActive("C6Dee", "FLOWER");

		int before = Session.mark();
		click("C6Dee", 21, "C6Dee << chat: .*Deactivated Flower");
		Session.await(before, "C6Dee << sound: BLOCK_NOTE_SNARE");
		awaitActive("C6Dee", "");
		// The first pause lets packets already in flight arrive; the 500 ms window after it must
		// then hold no particle packet.
		Thread.sleep(300);
		mark = Session.mark();
		Thread.sleep(500);
		List<String> after = Session.since(mark);
		assertTrue(after.stream().noneMatch(l -> l.startsWith("C6Dee << packet: PacketPlayOutWorldParticles")), String.join("\n", after));

		click("C6Dee", 21, "C6Dee << chat: .*Activated Flower");
		// Activating the wings while the flower is on replaces it, so only BUTTERFLY_WINGS is
		// stored and no VILLAGER_HAPPY packet follows.
		click("C6Dee", 19, "C6Dee << chat: .*Activated .*Butterfly Wings");
		awaitActive("C6Dee", "BUTTERFLY_WINGS");
		Thread.sleep(300);
		mark = Session.mark();
		Session.await(mark, "C6Dee << packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC");
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("a=VILLAGER_HAPPY")));

		Session.run("quit C6Dee");
		Thread.sleep(300);
		mark = Session.mark();
		Session.run("join C6Dee");
		// No click happens after the rejoin, so the wings' particles come from the stored choice
		// alone.
		Session.await(mark, "C6Dee << packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC");
		assertEquals("BUTTERFLY_WINGS", active("C6Dee"));
		Session.run("quit C6Dee");
	}

	@Test
	void theExplodingSheepIsUsedInTheAirAndThenCoolsDown() throws Exception {
		account("C6Eve", "ADMIN");
		joinAndOpen("C6Eve", true);
		click("C6Eve", 19, "C6Eve << inventory: \"Gadgets\"");
		click("C6Eve", 19, "C6Eve << chat: .*Activated Exploding Sheep");
		int mark = Session.mark();
		// Slot 3 holds the gadget once it is active, and the sheep it launches has no custom name,
		// unlike a pet.
		Session.run("hold C6Eve 3", "interact C6Eve");
		Session.await(() -> entities(EntityType.SHEEP).stream().anyMatch(e -> e.getCustomName() == null), "the sheep");
		// A second use before the sheep explodes hits the cooldown.
		Session.run("interact C6Eve");
		Session.await(mark, "C6Eve << chat: .*Gadget.*You must wait");
		Session.await(mark, "C6Eve << packet: PacketPlayOutWorldParticles \\{a=EXPLOSION_HUGE");
		Session.await(() -> entities(EntityType.SHEEP).stream().noneMatch(e -> e.getCustomName() == null), "the sheep to explode");
		// Exactly one EXPLOSION_HUGE packet shows that the refused use did not launch a second
		// sheep.
		assertEquals(1, Session.since(mark).stream().filter(l -> l.startsWith("C6Eve << packet: PacketPlayOutWorldParticles {a=EXPLOSION_HUGE")).count());
		// C6Eve stands where the sheep exploded, so she is only knocked up.
		assertEquals(new Vector(0, 1, 0), Bukkit.getPlayerExact("C6Eve").getVelocity());
	}

	@Test
	void theGolemFollowsItsOwnerAndAnotherPetReplacesItAndOnlyTheOwnerRidesTheSkeletonHorse() throws Exception {
		account("C6Fay", "ADMIN");
		joinAndOpen("C6Fay", true);
		click("C6Fay", 25, "C6Fay << inventory: \"[^\"]*Pets\"");
		click("C6Fay", 19, "C6Fay << chat: .*Activated Golem");
		Session.await(() -> entities(EntityType.IRON_GOLEM).size() == 1, "the golem");
		Entity golem = entities(EntityType.IRON_GOLEM).get(0);
		// A pet's name ends with its cosmetic name and is shown above it.
		assertTrue(golem.getCustomName().endsWith("Golem") && golem.isCustomNameVisible(), golem.getCustomName());
		awaitActive("C6Fay", "GOLEM");

		Session.run("move C6Fay 20 4 10");
		Location to = new Location(golem.getWorld(), 20, 4, 10);
		// golem is the live entity, so each poll reads its current location; within 2 blocks of
		// the owner counts as following.
		Session.await(() -> golem.getLocation().distance(to) < 2, "the golem at 20,4,10, not " + golem.getLocation());

		click("C6Fay", 23, "C6Fay << chat: .*Activated Skeleton Horse");
		// The new pet replaces the old one: the golem must be dead once the horse exists.
		Session.await(() -> entities(EntityType.HORSE).size() == 1 && golem.isDead(), "the skeleton horse in place of the golem");
		Entity horse = entities(EntityType.HORSE).get(0);
		account("C6Gus", "DEFAULT");
		int mark = Session.mark();
		Session.run("join C6Gus");
		Session.await(mark, "C6Gus joined the game");
		Session.run("use C6Gus " + horse.getEntityId());
		// Another player's use leaves the horse without a rider, while the owner's use makes her
		// its passenger.
		assertEquals(null, horse.getPassenger());
		Session.run("use C6Fay " + horse.getEntityId());
		assertEquals("C6Fay", horse.getPassenger().getName());
		Session.run("quit C6Gus");

		click("C6Fay", 24, "C6Fay << chat: .*Activated Nyan Sheep");
		Session.await(() -> entities(EntityType.SHEEP).size() == 1 && horse.isDead(), "the nyan sheep in place of the skeleton horse");
		awaitActive("C6Fay", "NYAN_SHEEP");
		Session.run("quit C6Fay");
		// With the owner gone, the pet is removed too.
		Session.await(() -> entities(EntityType.SHEEP).isEmpty(), "the pet to go with its owner");
	}

	@Test
	void everyParticleDrawsOnItsTimerAndTheCostumeIsWorn() throws Exception {
		account("C6Gil", "ADMIN");
		joinAndOpen("C6Gil", true);
		click("C6Gil", 21, "C6Gil << inventory: \"[^\"]*Particle Effects\"");
		// Each pair is a slot and the line its effect produces; slots 24, 25 and 28 show up as
		// effects, not particle packets, and 25 may give either HEART or HAPPY_VILLAGER.
		String[][] particles = { { "19", "packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC" }, { "20", "packet: PacketPlayOutWorldParticles \\{a=PORTAL" },
				{ "21", "packet: PacketPlayOutWorldParticles \\{a=VILLAGER_HAPPY" }, { "22", "packet: PacketPlayOutWorldParticles \\{a=CLOUD" },
				{ "23", "packet: PacketPlayOutWorldParticles \\{a=LAVA" }, { "24", "effect: COLOURED_DUST" }, { "25", "effect: (HEART|HAPPY_VILLAGER)" },
				{ "28", "effect: COLOURED_DUST" } };
		for (String[] particle : particles) {
			click("C6Gil", Integer.parseInt(particle[0]), "C6Gil << chat: .*Activated");
			Thread.sleep(200);
			int mark = Session.mark();
			Session.await(mark, "C6Gil << " + particle[1]);
			Thread.sleep(200);
			// A second match from a fresh mark 200 ms later shows that the effect repeats on a
			// timer.
			int again = Session.mark();
			Session.await(again, "C6Gil << " + particle[1]);
		}
		// Slot 28, the last effect turned on, is clicked again and is turned off.
		click("C6Gil", 28, "C6Gil << chat: .*Deactivated Rainbow");

		click("C6Gil", 4, "C6Gil << inventory: \"Cosmetics Menu\"");
		click("C6Gil", 23, "C6Gil << inventory: \"[^\"]*Costumes\"");
		// The mask goes to slot 39 and the plate to the chestplate; a second click takes the
		// costume off and a third puts it back on.
		click("C6Gil", 19, "C6Gil << slot 39: SKULL_ITEM:3 x1 \"[^\"]*Stormtrooper Mask\"");
		assertTrue(Bukkit.getPlayerExact("C6Gil").getInventory().getChestplate().getItemMeta().getDisplayName().endsWith("Stormtrooper Plate"));
		click("C6Gil", 19, "C6Gil << slot 39: empty");
		click("C6Gil", 19, "C6Gil << slot 39: SKULL_ITEM:3");
		int mark = Session.mark();
		Session.run("quit C6Gil");
		// Quitting takes the worn mask off.
		Session.await(mark, "C6Gil << slot 39: empty");
	}

	@Test
	void everyPetSpawnsNamedInPlaceOfTheLastOne() throws Exception {
		account("C6Hap", "ADMIN");
		joinAndOpen("C6Hap", true);
		click("C6Hap", 25, "C6Hap << inventory: \"[^\"]*Pets\"");
		// Each row gives the slot, the entity type spawned and the name shown.
		Object[][] pets = { { 19, EntityType.IRON_GOLEM, "Golem" }, { 20, EntityType.OCELOT, "Cat" }, { 21, EntityType.SLIME, "Baby Slime" },
				{ 22, EntityType.WITHER, "Baby Wither" }, { 23, EntityType.HORSE, "Skeleton Horse" }, { 24, EntityType.SHEEP, "Nyan Sheep" } };
		for (Object[] pet : pets) {
			click("C6Hap", (Integer) pet[0], "C6Hap << chat: .*Activated");
			// The list must hold exactly this one pet, so the previous pet has to be gone.
			Session.await(() -> pets().equals(java.util.Arrays.asList(pet[1] + " " + pet[2])), "only the " + pet[2] + ", not " + pets());
		}
		Session.run("quit C6Hap");
	}
}
