/*
 * Inserts NPC rows into the NPC table and checks, from packets and chat, that a joining player is
 * sent each stored NPC and that attacking an NPC runs the action for its type. Type 1 posts a
 * message, type 2 runs a console command and type 0 sends the player to a server. It then adds a
 * mob NPC through a second NPC manager and checks that, after a player dies and respawns, both
 * kinds are sent again. The finally block removes the inserted rows and unregisters the manager's
 * listeners.
 */
package com.torsalia.core.npc;

import com.torsalia.buildserver.Main;
import com.torsalia.core.account.TestAccounts;
import com.torsalia.core.npc.types.MobNPC;
import com.torsalia.core.utils.enums.LivingEntityType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

import standin.Session;

class NpcTest {

	@Test
	void storedNpcsAppearToJoiningAndRespawningPlayersAndRunTheirActionsOnClick() throws Exception {
		// The table is created here if it is absent, so the DELETE below works on a new database.
		TestAccounts.sql("CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
		// The fixed eid range also clears rows left behind by an earlier failed run.
		TestAccounts.sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9916");
		String insert = "INSERT INTO NpcTable (name,location,skinValue,skinSig,type,data,eid) VALUES (?,?,?,?,?,?,?)";
		// The location text "world,5.5,4.0,5.5" gives the spawn at x=5.5, y=4.0, z=5.5 that is
		// checked at 427.
		TestAccounts.sql(insert, "Guide", "world,5.5,4.0,5.5", "skinvalue", "skinsig", 1, "Welcome to Build!", 9901);
		// %player% becomes the attacker's name, which gives "hello Bob" from the console.
		TestAccounts.sql(insert, "Herald", "world,7.5,4.0,5.5", "v", "s", 2, "say hello %player%", 9902);
		TestAccounts.sql(insert, "Porter", "world,9.5,4.0,5.5", "v", "s", 0, "Lobby-1", 9903);
		// More than twelve NPCs: their spawn on join comes later than 60 ticks.
		for (int eid = 9904; eid <= 9916; eid++)
			TestAccounts.sql(insert, "Extra" + eid, "world,11.5,4.0,5.5", "v", "s", 0, "Lobby-1", eid);
		NPCManager manager = null;
		try {
			int mark = Session.mark();
			Session.run("join Bob");
			Session.await(mark, "Bob << packet: PLAYER_INFO \\{action=\\[ADD_PLAYER\\], data=\\[\\[Guide/.*textures=skinvalue");
			Session.await(mark, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\], .*x=\\[5.5\\], y=\\[4.0\\], z=\\[5.5\\]");
			int spawned = Session.mark();
			// After the spawn, the NPC's player-info entry is removed again.
			Session.await(spawned, "Bob << packet: PLAYER_INFO \\{action=\\[REMOVE_PLAYER\\], data=\\[\\[Guide/");

			Session.run("attack Bob 9901");
			Session.await(mark, "Bob << chat: .*NPC.*Welcome to Build!");
			Session.run("attack Bob 9902");
			Session.await(mark, "Bob << chat: \\[CONSOLE\\] hello Bob");
			Session.run("attack Bob 9903");
			Session.await(mark, "Bob << pluginmsg BungeeCord: PortalSend \\| Bob \\| Lobby-1");

			// A mob NPC that a plugin adds through its own NPC manager is sent again on respawn.
			Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
			// The manager is kept so that the finally block can unregister its listeners;
			// otherwise they would go on handling events.
			manager = Bukkit.getServer().sync(() -> new NPCManager(build, build.CommandManager, build.ClientManager));
			// onInteract does nothing, because only the respawn sending is checked.
			MobNPC shepherd = new MobNPC("Shepherd", new Location(Bukkit.getWorlds().get(0), 3.5, 4, 3.5), LivingEntityType.SHEEP) {
				@Override
				public void onInteract(Player player) {
				}
			};
			manager.addMobNPC(shepherd);

			Session.run("join Alice");
			// At 1 health, Alice's single attack kills Bob and leads to his respawn.
			Bukkit.getServer().sync(() -> Bukkit.getPlayerExact("Bob").setHealth(1));
			int respawn = Session.mark();
			Session.run("attack Alice Bob");
			Session.await(respawn, "Bob << chat: .*Bob.* was killed by .*Alice");
			Session.await(respawn, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\]");
			Session.await(respawn, "Bob << packet: SPAWN_ENTITY_LIVING \\{entityID=\\[" + shepherd.getEntityID() + "\\]");
			Session.run("quit Bob", "quit Alice");
		} finally {
			if (manager != null)
				HandlerList.unregisterAll(manager);
			TestAccounts.sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9916");
		}
	}
}
