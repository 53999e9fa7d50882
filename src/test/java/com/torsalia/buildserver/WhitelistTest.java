/*
 * Writes a config that raises the whitelist minimum to BUILD_TEAM. It then takes one DEFAULT
 * player through refusal, /whitelist add, a login ban, /whitelist remove and a full-server
 * refusal. The written config is deleted after all tests.
 */
package com.torsalia.buildserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.Session;

class WhitelistTest {

	private static final Path CONFIG = Paths.get("plugins/Build/config.yml");

	@AfterAll
	static void restoreConfig() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	@Test
	void whitelistAddLetsABelowRankPlayerIn() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Copies the packaged config with only the minimum rank replaced; the relative path
		// resolves only from three directories below the project root.
		Files.write(CONFIG, new String(Files.readAllBytes(Paths.get("../../../src/main/resources/config.yml")))
				.replace("whitelist_min_rank: DEFAULT", "whitelist_min_rank: BUILD_TEAM").getBytes());
		TestAccounts.account("Keeper3", "ADMIN");
		TestAccounts.account("Guest3", "DEFAULT");
		int mark = Session.mark();
		Session.run("join Guest3", "join Keeper3");
		Session.await(mark, "Guest3 << kick: This server is whitelisted: you need .*BUILD TEAM");

		Session.run("chat Keeper3 /whitelist add Guest3");
		Session.await(mark, "Keeper3 << chat: .*Whitelisted .*Guest3");
		Session.run("join Guest3");
		Session.await(mark, "Guest3 joined the game");

		// A ban the server sets at login stands, for a whitelisted player too.
		Player guest = Bukkit.getPlayerExact("Guest3");
		// sync runs the block on the server thread and returns its value. The event is disallowed
		// before it is fired, so the result read back shows whether any listener replaced the ban.
		assertEquals(PlayerLoginEvent.Result.KICK_BANNED, Bukkit.getServer().sync(() -> {
			PlayerLoginEvent login = new PlayerLoginEvent(guest, guest.getAddress().getAddress());
			login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server!");
			Bukkit.getPluginManager().callEvent(login);
			return login.getResult();
		}));

		Session.run("chat Keeper3 /whitelist remove Guest3");
		Session.await(mark, "Keeper3 << chat: .*Un-Whitelisted .*Guest3");
		// New mark, so the kick awaited next must come after the removal and cannot be the first
		// refusal, which also matches.
		int again = Session.mark();
		Session.run("quit Guest3", "join Guest3");
		Session.await(again, "Guest3 << kick: This server is whitelisted");

		// A full server refuses a whitelisted player below VIP.
		for (int i = 1; i < 20; i++) {
			TestAccounts.account("Full3_" + i, "BUILD_TEAM");
			Session.run("join Full3_" + i);
		}
		// Keeper3 and the nineteen BUILD_TEAM fillers make twenty online; waiting for the last
		// join ensures they are all in before Guest3 retries.
		Session.await(again, "Full3_19 joined the game");
		Session.run("chat Keeper3 /whitelist add Guest3", "join Guest3");
		Session.await(again, "Guest3 << kick: This server is full");
	}
}
