package com.torsalia.core.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.Session;

class CosmeticsTest {

	private static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
	}

	/** A fresh account of the rank, with no cosmetics row yet. */
	private static void account(String name, String rank) throws Exception {
		String uuid = Server.offlineUUID(name).toString();
		try (Connection c = db()) {
			c.prepareStatement("CREATE TABLE IF NOT EXISTS Cosmetics (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), owned TEXT,active TEXT, PRIMARY KEY (id));").executeUpdate();
			for (String table : new String[] { "AccountTable", "Cosmetics" }) {
				PreparedStatement s = c.prepareStatement("DELETE FROM " + table + " WHERE uuid=?");
				s.setString(1, uuid);
				s.executeUpdate();
			}
			PreparedStatement s = c.prepareStatement("INSERT INTO AccountTable (uuid,emeralds,stars,rank) VALUES (?,0,0,?)");
			s.setString(1, uuid);
			s.setString(2, rank);
			s.executeUpdate();
		}
	}

	private static String active(String name) throws Exception {
		try (Connection c = db(); PreparedStatement s = c.prepareStatement("SELECT active FROM Cosmetics WHERE uuid=?")) {
			s.setString(1, Server.offlineUUID(name).toString());
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	private static void awaitActive(String name, String expected) throws Exception {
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
		int mark = Session.mark();
		Session.run("join " + name);
		Session.await(mark, name + " joined the game");
		if (unlock) {
			Session.run("chat " + name + " /cosmetic");
			Session.await(mark, name + " << chat: .*Temporarily unlocked all cosmetics");
		}
		Session.run("hold " + name + " 4", "interact " + name);
		Session.await(mark, name + " << inventory: \"Cosmetics Menu\"");
	}

	/** Clicks once the page's buttons are in (they are added a tick after the page opens). */
	private static void click(String name, int slot, String expect) throws Exception {
		Thread.sleep(200);
		int mark = Session.mark();
		Session.run("click " + name + " " + slot);
		Session.await(mark, expect);
	}

	private static List<Entity> entities(EntityType type) {
		return Bukkit.getWorlds().get(0).getEntities().stream().filter(e -> e.getType() == type && !e.isDead()).collect(Collectors.toList());
	}

	/** The named pets in the world, as type and name. */
	private static List<String> pets() {
		return Bukkit.getWorlds().get(0).getLivingEntities().stream().filter(e -> !e.isDead() && e.getCustomName() != null && e.getCustomName().contains("Lvl"))
				.map(e -> e.getType() + " " + e.getCustomName().substring(e.getCustomName().lastIndexOf(']') + 1)).collect(Collectors.toList());
	}

	@Test
	void theChestOpensTheMenuAndEachPageGoesBack() throws Exception {
		account("Ann", "DEFAULT");
		joinAndOpen("Ann", false);
		assertTrue(Session.since(0).stream().anyMatch(l -> l.equals("Ann << slot 4: CHEST x1 \"\u00A7fCosmetics\"")));
		String[][] pages = { { "19", "Gadgets" }, { "21", "Particle Effects" }, { "23", "Costumes" }, { "25", "Pets" } };
		for (String[] page : pages) {
			click("Ann", Integer.parseInt(page[0]), "Ann << inventory: \"[^\"]*" + page[1] + "\" .*4:SIGN x1 \"[^\"]*Back\"");
			click("Ann", 4, "Ann << inventory: \"Cosmetics Menu\"");
		}
	}

	@Test
	void lockedCosmeticsIgnoreClicksUntilAnAdminUnlocksThem() throws Exception {
		account("Ben", "DEFAULT");
		joinAndOpen("Ben", false);
		click("Ben", 21, "Ben << inventory: \"[^\"]*Particle Effects\" .*21:INK_SACK:8 x1 \"[^\"]*\\?\\?\\?\"");
		Thread.sleep(200);
		int mark = Session.mark();
		Session.run("click Ben 21", "chat Ben /cosmetic");
		Session.await(mark, "Ben << chat: .*");
		Thread.sleep(500);
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("Activated") || l.contains("unlocked all")), String.join("\n", Session.since(mark)));

		account("Cid", "ADMIN");
		joinAndOpen("Cid", true);
		click("Cid", 21, "Cid << inventory: \"[^\"]*Particle Effects\" .*21:YELLOW_FLOWER x1 \"[^\"]*Flower\"");
	}

	@Test
	void theFlowerTurnsOnAndOffIsReplacedAndComesBackAfterRejoining() throws Exception {
		account("Dee", "ADMIN");
		joinAndOpen("Dee", true);
		click("Dee", 21, "Dee << inventory: \"[^\"]*Particle Effects\"");
		click("Dee", 21, "Dee << chat: .*Activated Flower");
		int mark = Session.mark();
		Session.await(mark, "Dee << packet: PacketPlayOutWorldParticles \\{a=VILLAGER_HAPPY");
		awaitActive("Dee", "FLOWER");

		int before = Session.mark();
		click("Dee", 21, "Dee << chat: .*Deactivated Flower");
		Session.await(before, "Dee << sound: BLOCK_NOTE_SNARE");
		awaitActive("Dee", "");
		Thread.sleep(300);
		mark = Session.mark();
		Thread.sleep(500);
		List<String> after = Session.since(mark);
		assertTrue(after.stream().noneMatch(l -> l.startsWith("Dee << packet: PacketPlayOutWorldParticles")), String.join("\n", after));

		click("Dee", 21, "Dee << chat: .*Activated Flower");
		click("Dee", 19, "Dee << chat: .*Activated .*Butterfly Wings");
		awaitActive("Dee", "BUTTERFLY_WINGS");
		Thread.sleep(300);
		mark = Session.mark();
		Session.await(mark, "Dee << packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC");
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("a=VILLAGER_HAPPY")));

		Session.run("quit Dee");
		Thread.sleep(300);
		mark = Session.mark();
		Session.run("join Dee");
		Session.await(mark, "Dee << packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC");
		assertEquals("BUTTERFLY_WINGS", active("Dee"));
		Session.run("quit Dee");
	}

	@Test
	void theExplodingSheepIsUsedInTheAirAndThenCoolsDown() throws Exception {
		account("Eve", "ADMIN");
		joinAndOpen("Eve", true);
		click("Eve", 19, "Eve << inventory: \"Gadgets\"");
		click("Eve", 19, "Eve << chat: .*Activated Exploding Sheep");
		int mark = Session.mark();
		Session.run("hold Eve 3", "interact Eve");
		Session.await(() -> entities(EntityType.SHEEP).stream().anyMatch(e -> e.getCustomName() == null), "the sheep");
		Session.run("interact Eve");
		Session.await(mark, "Eve << chat: .*Gadget.*You must wait");
		Session.await(mark, "Eve << packet: PacketPlayOutWorldParticles \\{a=EXPLOSION_HUGE");
		Session.await(() -> entities(EntityType.SHEEP).stream().noneMatch(e -> e.getCustomName() == null), "the sheep to explode");
		assertEquals(1, Session.since(mark).stream().filter(l -> l.startsWith("Eve << packet: PacketPlayOutWorldParticles {a=EXPLOSION_HUGE")).count());
	}

	@Test
	void theGolemFollowsItsOwnerAndAnotherPetReplacesIt() throws Exception {
		account("Fay", "ADMIN");
		joinAndOpen("Fay", true);
		click("Fay", 25, "Fay << inventory: \"[^\"]*Pets\"");
		click("Fay", 19, "Fay << chat: .*Activated Golem");
		Session.await(() -> entities(EntityType.IRON_GOLEM).size() == 1, "the golem");
		Entity golem = entities(EntityType.IRON_GOLEM).get(0);
		assertTrue(golem.getCustomName().endsWith("Golem") && golem.isCustomNameVisible(), golem.getCustomName());
		awaitActive("Fay", "GOLEM");

		Session.run("move Fay 20 4 10");
		Location to = new Location(golem.getWorld(), 20, 4, 10);
		Session.await(() -> golem.getLocation().distance(to) < 2, "the golem at 20,4,10, not " + golem.getLocation());

		click("Fay", 24, "Fay << chat: .*Activated Nyan Sheep");
		Session.await(() -> entities(EntityType.SHEEP).size() == 1 && golem.isDead(), "the nyan sheep in place of the golem");
		awaitActive("Fay", "NYAN_SHEEP");
		Session.run("quit Fay");
		Session.await(() -> entities(EntityType.SHEEP).isEmpty(), "the pet to go with its owner");
	}

	@Test
	void everyParticleDrawsOnItsTimerAndTheCostumeIsWorn() throws Exception {
		account("Gil", "ADMIN");
		joinAndOpen("Gil", true);
		click("Gil", 21, "Gil << inventory: \"[^\"]*Particle Effects\"");
		String[][] particles = { { "19", "packet: PacketPlayOutWorldParticles \\{a=CRIT_MAGIC" }, { "20", "packet: PacketPlayOutWorldParticles \\{a=PORTAL" },
				{ "21", "packet: PacketPlayOutWorldParticles \\{a=VILLAGER_HAPPY" }, { "22", "packet: PacketPlayOutWorldParticles \\{a=CLOUD" },
				{ "23", "packet: PacketPlayOutWorldParticles \\{a=LAVA" }, { "24", "effect: COLOURED_DUST" }, { "25", "effect: (HEART|HAPPY_VILLAGER)" },
				{ "28", "effect: COLOURED_DUST" } };
		for (String[] particle : particles) {
			click("Gil", Integer.parseInt(particle[0]), "Gil << chat: .*Activated");
			Thread.sleep(200);
			int mark = Session.mark();
			Session.await(mark, "Gil << " + particle[1]);
			Thread.sleep(200);
			int again = Session.mark();
			Session.await(again, "Gil << " + particle[1]);
		}
		click("Gil", 28, "Gil << chat: .*Deactivated Rainbow");

		click("Gil", 4, "Gil << inventory: \"Cosmetics Menu\"");
		click("Gil", 23, "Gil << inventory: \"[^\"]*Costumes\"");
		click("Gil", 19, "Gil << slot 39: SKULL_ITEM:3 x1 \"[^\"]*Stormtrooper Mask\"");
		assertTrue(Bukkit.getPlayerExact("Gil").getInventory().getChestplate().getItemMeta().getDisplayName().endsWith("Stormtrooper Plate"));
		click("Gil", 19, "Gil << slot 39: empty");
		click("Gil", 19, "Gil << slot 39: SKULL_ITEM:3");
		int mark = Session.mark();
		Session.run("quit Gil");
		Session.await(mark, "Gil << slot 39: empty");
	}

	@Test
	void everyPetSpawnsNamedInPlaceOfTheLastOne() throws Exception {
		account("Hap", "ADMIN");
		joinAndOpen("Hap", true);
		click("Hap", 25, "Hap << inventory: \"[^\"]*Pets\"");
		Object[][] pets = { { 19, EntityType.IRON_GOLEM, "Golem" }, { 20, EntityType.OCELOT, "Cat" }, { 21, EntityType.SLIME, "Baby Slime" },
				{ 22, EntityType.WITHER, "Baby Wither" }, { 23, EntityType.HORSE, "Skeleton Horse" }, { 24, EntityType.SHEEP, "Nyan Sheep" } };
		for (Object[] pet : pets) {
			click("Hap", (Integer) pet[0], "Hap << chat: .*Activated");
			Session.await(() -> pets().equals(java.util.Arrays.asList(pet[1] + " " + pet[2])), "only the " + pet[2] + ", not " + pets());
		}
		Session.run("quit Hap");
	}
}
