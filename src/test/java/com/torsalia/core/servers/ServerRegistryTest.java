/*
 * Checks this server's registration in Redis and the storage classes built on it, against a Redis
 * on localhost:6379. The first test reads the raw keys the plugin writes; the others build their
 * own JedisServerStorage, ServerManager or pool from the Build plugin's CommandManager and go
 * through their methods.
 */
package com.torsalia.core.servers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.torsalia.buildserver.Main;
import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.jedis.server.JedisServerStorage;
import com.torsalia.core.jedis.server.StoredServer;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import standin.Session;

class ServerRegistryTest {

	private static String stored(Jedis redis) {
		String json = redis.get("servers.minecraft.Build-1");
		// An empty string when the key is missing makes the matches checks below just fail instead
		// of throwing.
		return json == null ? "" : json;
	}

	@Test
	void thisServerIsPublishedWithItsPlayerCount() throws Exception {
		Session.console();
		try (Jedis redis = new Jedis("localhost", 6379)) {
			// Build-1 appears in the sorted set servers.minecraft once the server is published.
			Session.await(() -> redis.zscore("servers.minecraft", "Build-1") != null, "the server in servers.minecraft");
			Session.run("join Alice");
			// \b keeps a count of 10 or 12 from matching "count":1.
			Session.await(() -> stored(redis).matches(".*\"count\":1\\b.*"), "a count of 1 in " + stored(redis));
			Session.run("quit Alice");
			Session.await(() -> stored(redis).matches(".*\"count\":0\\b.*"), "a count of 0 in " + stored(redis));
		}
	}

	@Test
	void storedGroupsComeBackAndExpiredServersAreLeftOut() throws Exception {
		Session.console();
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		JedisServerStorage storage = new JedisServerStorage(new JedisManager(build, build.CommandManager));

		storage.updateServerGroup(new ServerGroup("Test", "T", "localhost", 512, 1, 2, 1, 25600, false, "world.zip", "Test", "config.yml", 1, 16, "", "Lobby", false, ""));
		ServerManager manager = new ServerManager(build, build.CommandManager, new JedisManager(build, build.CommandManager));
		CompletableFuture<Collection<ServerGroup>> groups = new CompletableFuture<>();
		// retrieveServers reports through a callback; the future turns it into a blocking wait of
		// up to 10 seconds.
		manager.retrieveServers(groups::complete);
		assertTrue(groups.get(10, TimeUnit.SECONDS).stream().anyMatch(g -> g.getData().get("name").equals("Test")));

		// Stored with a lifetime of -1, Gone-1 must be left out of getServers.
		storage.updateServer(new StoredServer("Gone-1", "Test", "motd", "localhost", 25566, 0, 20, 1, 2, 0), -1);
		assertFalse(storage.getServers().stream().anyMatch(s -> s.getName().equals("Gone-1")));
		// The running server must be listed exactly once.
		assertEquals(1, storage.getServers().stream().filter(s -> s.getName().equals("Build-1")).count());
	}

	@Test
	void storedEntriesAreFoundUntilRemoved() throws Exception {
		Session.console();
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		JedisServerStorage storage = new JedisServerStorage(new JedisManager(build, build.CommandManager));

		// A lifetime of 30 keeps the entry live for the checks that follow.
		storage.updateServer(new StoredServer("Other-1", "Test", "motd", "localhost", 25567, 3, 20, 1, 2, 0), 30);
		assertTrue(storage.serverExists("Other-1"));
		// The online count of 3 is the sixth constructor argument.
		assertEquals(3, storage.getServer("Other-1").getOnlineCount());
		storage.removeServer(storage.getServer("Other-1"));
		assertFalse(storage.serverExists("Other-1"));

		ServerGroup group = new ServerGroup("Gone", "G", "localhost", 512, 1, 2, 1, 25700, false, "world.zip", "Gone", "config.yml", 1, 16, "", "Lobby", false, "");
		storage.updateServerGroup(group);
		assertEquals("G", storage.getServerGroup("Gone").getData().get("prefix"));
		storage.removeServerGroup(group);
		// After removal, the group list no longer holds Gone.
		assertTrue(storage.getServerGroups(null).stream().noneMatch(g -> g.getData().get("name").equals("Gone")));
	}

	@Test
	void poolTransactionsAndSets() throws Exception {
		Session.console();
		Main build = (Main) Bukkit.getPluginManager().getPlugin("Build");
		JedisManager.Pool pool = new JedisManager(build, build.CommandManager).initPool("localhost");

		pool.executeTransactions(new JedisManager.PoolTransaction[] { new JedisManager.PoolTransaction("example.key", "value") });
		assertEquals("value", pool.getValue("example.key"));
		pool.addSet("example.set", new String[] { "a", "b" });
		// Set.of compares members without regard to order.
		assertEquals(java.util.Set.of("a", "b"), pool.getSet("example.set"));
	}
}
