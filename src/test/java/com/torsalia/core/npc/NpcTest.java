package com.torsalia.core.npc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import standin.Session;

class NpcTest {

	private static void sql(String statement, Object... values) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/torsalia", "torsalia", "torsalia");
				PreparedStatement s = c.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.execute();
		}
	}

	@Test
	void storedNpcsAppearToJoiningAndRespawningPlayersAndRunTheirActionsOnClick() throws Exception {
		sql("CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
		sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9903");
		String insert = "INSERT INTO NpcTable (name,location,skinValue,skinSig,type,data,eid) VALUES (?,?,?,?,?,?,?)";
		sql(insert, "Guide", "world,5.5,4.0,5.5", "skinvalue", "skinsig", 1, "Welcome to Build!", 9901);
		sql(insert, "Herald", "world,7.5,4.0,5.5", "v", "s", 2, "say hello %player%", 9902);
		sql(insert, "Porter", "world,9.5,4.0,5.5", "v", "s", 0, "Lobby-1", 9903);
		try {
			int mark = Session.mark();
			Session.run("join Bob");
			Session.await(mark, "Bob << packet: PLAYER_INFO \\{action=\\[ADD_PLAYER\\], data=\\[\\[Guide/.*textures=skinvalue");
			Session.await(mark, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\], .*x=\\[5.5\\], y=\\[4.0\\], z=\\[5.5\\]");

			Session.run("attack Bob 9901");
			Session.await(mark, "Bob << chat: .*NPC.*Welcome to Build!");
			Session.run("attack Bob 9902");
			Session.await(mark, "Bob << chat: \\[CONSOLE\\] hello Bob");
			Session.run("attack Bob 9903");
			Session.await(mark, "Bob << pluginmsg BungeeCord: PortalSend \\| Bob \\| Lobby-1");

			Session.run("join Alice");
			Bukkit.getServer().sync(() -> Bukkit.getPlayerExact("Bob").setHealth(1));
			int respawn = Session.mark();
			Session.run("attack Alice Bob");
			Session.await(respawn, "Bob << chat: .*Bob.* was killed by .*Alice");
			Session.await(respawn, "Bob << packet: NAMED_ENTITY_SPAWN \\{entityID=\\[9901\\]");
			Session.run("quit Bob", "quit Alice");
		} finally {
			sql("DELETE FROM NpcTable WHERE eid BETWEEN 9901 AND 9903");
		}
	}
}
