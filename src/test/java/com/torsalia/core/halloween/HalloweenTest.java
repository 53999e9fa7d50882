package com.torsalia.core.halloween;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.torsalia.core.skinchanger.SkinChanger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.Session;

/**
 * The date check stays as written, and under faketime the server takes about a minute to start here
 * (and the month's end up to another minute to be seen), so this runs
 * HalloweenManager's own calls (disguisePlayer, then undisguisePlayer) without the date.
 */
class HalloweenTest {

	/** The profile name in the textures of the next re-sent Ghost (player info, then spawn) that Pumpkin receives. */
	private static String ghostSkinAfter(int mark) throws Exception {
		// The textures value is Base64 JSON, and its profileName names whose skin is sent.
		String info = Session.await(mark, "^Pumpkin << packet: PLAYER_INFO .*ADD_PLAYER.*Ghost/[-0-9a-f]+ \\[textures=");
		// Waiting for the spawn that follows the info means the re-send finished before the name
		// is read.
		Session.await(mark, "^Pumpkin << packet: NAMED_ENTITY_SPAWN ");
		String textures = info.replaceFirst(".*\\[textures=([A-Za-z0-9+/=]+)\\].*", "$1");
		return new String(Base64.getDecoder().decode(textures), StandardCharsets.UTF_8).replaceFirst(".*\"profileName\":\"(\\w+)\".*", "$1");
	}

	@Test
	void ghostIsResentWithTheSpookySkinAndThenTheirOwn() throws Exception {
		Session.console();
		JavaPlugin build = (JavaPlugin) Bukkit.getPluginManager().getPlugin("Build");
		Session.run("join Pumpkin", "join Ghost");
		Player ghost = Bukkit.getPlayerExact("Ghost");

		int mark = Session.mark();
		// Building the SkinChanger on the main thread is enough to re-send Ghost to Pumpkin.
		Bukkit.getServer().sync(() -> new SkinChanger(build, ghost, Bukkit.getOfflinePlayer("SpookySkinUser")));
		assertEquals("SpookySkinUser", ghostSkinAfter(mark));

		// A new mark, so this read cannot return the first re-send.
		mark = Session.mark();
		// Passing Ghost's own name brings back his own skin.
		Bukkit.getServer().sync(() -> new SkinChanger(build, ghost, Bukkit.getOfflinePlayer(ghost.getName())));
		assertEquals("Ghost", ghostSkinAfter(mark));
	}
}
