/*
 * Drives disguise commands as an op and reads the packets sent to the other player. The op's
 * entity must be destroyed and respawned as the chosen mob with the same entity id, and play that
 * mob's sound when hit. It must come back as a player on /undisguise or on quit.
 */
package com.torsalia.core.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.Session;

class DisguiseTest {

	@Test
	void adminIsShownToOthersAsAPigUntilUndisguised() throws Exception {
		int mark = Session.mark();
		Session.run("join Alice", "join Bob", "op Alice");
		// The entity id is read once, and every disguise packet below is matched against it.
		int id = Bukkit.getPlayerExact("Alice").getEntityId();

		Session.run("tab Alice /disguise PI");
		// Completion offers only types starting with PI, PIG_ZOMBIE before PIG; VILLAGER is
		// refused as having no disguise.
		Session.await(mark, "Alice << packet: PacketPlayOutTabComplete \\{a=\\[PIG_ZOMBIE, PIG\\]\\}");
		Session.run("chat Alice /disguise VILLAGER");
		Session.await(mark, "Alice << chat: .*A disguise is not available for this disguise type!");

		Session.run("chat Alice /disguise PIG");
		Session.await(mark, "Bob << packet: PacketPlayOutEntityDestroy \\{a=\\[" + id + "\\]\\}");
		Session.await(mark, "Bob << packet: SPAWN_ENTITY_LIVING \\{entityID=\\[" + id + "\\], type=\\[PIG\\]");
		Session.await(mark, "Bob << packet: ENTITY_METADATA \\{entityID=\\[" + id + "\\]");
		Session.run("attack Bob Alice");
		Session.await(mark, "Bob << sound: mob.pig.say");
		// Alice is sent no destroy packet at all while Bob sees her as a pig.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.startsWith("Alice << packet: PacketPlayOutEntityDestroy")));

		int undisguised = Session.mark();
		Session.run("chat Alice /undisguise");
		// Undisguising respawns Alice for Bob as a named player entity with the same id.
		Session.await(undisguised, "Bob << packet: PacketPlayOutNamedEntitySpawn \\{a=" + id + ",");
		Session.await(undisguised, "Alice << chat: .*You have been undisguised!");

		Session.run("chat Alice /disguiseplayer Bob");
		// /disguiseplayer only answers with a notice, while /disguise PLAYER yields a named spawn
		// whose metadata starts 0=0, 1=100.
		Session.await(mark, "Alice << chat: .*This is currently not working for 1.9.4!");
		Session.run("chat Alice /disguise PLAYER");
		Session.await(mark, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[" + id + "\\].*metadata=\\[\\{0=0, 1=100, ");
		Session.run("chat Alice /undisguise");
		Session.run("chat Alice /disguise CAVE_SPIDER");
		Session.await(mark, "Bob << packet: SPAWN_ENTITY_LIVING \\{entityID=\\[" + id + "\\], type=\\[CAVE_SPIDER\\]");
		int quit = Session.mark();
		Session.run("quit Alice");
		// Quitting while disguised as a cave spider still sends Bob a player spawn for the same
		// id.
		Session.await(quit, "Bob << packet: PacketPlayOutNamedEntitySpawn \\{a=" + id + ",");
		Session.run("quit Bob");
	}

	@Test
	void adminIsShownToOthersAsAGuardian() throws Exception {
		int mark = Session.mark();
		Session.run("join GuardAnn", "join GuardBen", "op GuardAnn");
		int id = Bukkit.getPlayerExact("GuardAnn").getEntityId();
		// The console has no line to turn a player, so GuardAnn is turned to face west here.
		Location west = Bukkit.getPlayerExact("GuardAnn").getLocation();
		west.setYaw(90);
		Bukkit.getPlayerExact("GuardAnn").teleport(west);

		Session.run("chat GuardAnn /disguise GUARDIAN");
		Session.await(mark, "GuardBen << packet: PacketPlayOutEntityDestroy \\{a=\\[" + id + "\\]\\}");
		// The yaw of 90 set before disguising must carry into the guardian's spawn packet.
		Session.await(mark, "GuardBen << packet: SPAWN_ENTITY_LIVING \\{entityID=\\[" + id + "\\], type=\\[GUARDIAN\\].*yaw=\\[90.0\\]");
		Session.run("attack GuardBen GuardAnn");
		Session.await(mark, "GuardBen << sound: mob.guardian.land.hit");
		// GuardAnn's skull is shown once, in the head slot.
		assertEquals(1, Session.since(mark).stream().filter(l -> l.startsWith("GuardBen << packet: PacketPlayOutEntityEquipment {a=" + id + ",")).count());
		Session.run("quit GuardAnn", "quit GuardBen");
	}
}
