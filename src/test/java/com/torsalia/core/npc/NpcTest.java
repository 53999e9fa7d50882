package com.torsalia.core.npc;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class NpcTest {

	@Test
	void storedNpcsAppearToJoiningAndRespawningPlayersAndRunTheirActionsOnClick() throws Exception {
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
		// Entity ids 9901 to 9916 belong to this test; their rows are removed before the run and
		// again in finally.
		TestAccounts.sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9916");
		String insert = "INSERT INTO NpcTable (name,location,skinValue,skinSig,type,data,eid) VALUES (?,?,?,?,?,?,?)";
		// Locations are "world,x,y,z". Type 1 shows data as a chat line, type 2 runs it as a
		// console command with %player% replaced, and type 0 sends the player to the named server
		// over BungeeCord.
		TestAccounts.sql(insert, "Guide", "world,5.5,4.0,5.5", "skinvalue", "skinsig", 1, "Welcome to Build!", 9901);
		TestAccounts.sql(insert, "Herald", "world,7.5,4.0,5.5", "v", "s", 2, "say hello %player%", 9902);
		TestAccounts.sql(insert, "Porter", "world,9.5,4.0,5.5", "v", "s", 0, "Lobby-1", 9903);
		// More than twelve NPCs: their spawn on join comes later than 60 ticks.
		for (int eid = 9904; eid <= 9916; eid++)
			TestAccounts.sql(insert, "Extra" + eid, "world,11.5,4.0,5.5", "v", "s", 0, "Lobby-1", eid);
		try {
			int mark = Session.mark();
			Session.run("join Bob");
			Session.await(mark, "Bob << packet: PLAYER_INFO \\{action=\\[ADD_PLAYER\\], data=\\[\\[Guide/.*textures=skinvalue");
			Session.await(mark, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\], .*x=\\[5.5\\], y=\\[4.0\\], z=\\[5.5\\]");
			int spawned = Session.mark();
			// After the spawn, Guide is taken out of the tab list again.
			Session.await(spawned, "Bob << packet: PLAYER_INFO \\{action=\\[REMOVE_PLAYER\\], data=\\[\\[Guide/");

			// Attacking the entity id counts as clicking the NPC.
			Session.run("attack Bob 9901");
			Session.await(mark, "Bob << chat: .*NPC.*Welcome to Build!");
			Session.run("attack Bob 9902");
			Session.await(mark, "Bob << chat: \\[CONSOLE\\] hello Bob");
			Session.run("attack Bob 9903");
			Session.await(mark, "Bob << pluginmsg BungeeCord: PortalSend \\| Bob \\| Lobby-1");

			Session.run("join Alice");
			// With 1 health, one hit from Alice kills Bob, so he respawns.
			Bukkit.getServer().sync(() -> Bukkit.getPlayerExact("Bob").setHealth(1));
			int respawn = Session.mark();
			Session.run("attack Alice Bob");
			Session.await(respawn, "Bob << chat: .*Bob.* was killed by .*Alice");
			// The respawn sends the stored NPC again.
			Session.await(respawn, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\]");
			Session.run("quit Bob", "quit Alice");
		} finally {
			TestAccounts.sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9916");
		}
	}
}
