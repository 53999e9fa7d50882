/*
 * Bob hits Alice three times with an iron sword. A falling hit crits with the crit sound, a
 * grounded hit does less, and the third hit is lethal, logged as a kill by Bob, with Alice back at
 * full health.
 */
package com.torsalia.core.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.Session;

class CombatTest {

	@Test
	void swordHitsCritWhileFallingAndALethalHitIsADeathNamingTheAttacker() throws Exception {
		int mark = Session.mark();
		Session.run("join Alice", "join Bob");
		Player alice = Bukkit.getPlayerExact("Alice");
		Player bob = Bukkit.getPlayerExact("Bob");
		// Inventory and entity changes run on the server thread through sync.
		Bukkit.getServer().sync(() -> bob.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD)));

		Bukkit.getServer().sync(() -> {
			bob.setVelocity(new Vector(0, -0.5, 0));
			((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) bob).getHandle().onGround = false;
		});
		Session.run("attack Bob Alice");
		// The falling crit takes Alice from 20 to 11, 9 damage; a grounded hit takes 6, from 11 to
		// 5, so the third hit is lethal.
		assertEquals(11, alice.getHealth(), 1e-9);
		Session.await(mark, "Alice << packet: PacketPlayOutNamedSoundEffect \\{a=minecraft:entity.player.attack.crit");

		Bukkit.getServer().sync(() -> {
			bob.setVelocity(new Vector(0, 0, 0));
			((org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer) bob).getHandle().onGround = true;
		});
		Session.run("attack Bob Alice");
		assertEquals(5, alice.getHealth(), 1e-9);
		Session.run("attack Bob Alice");
		Session.await(mark, "Alice << chat: .*Alice.* was killed by .*Bob");
		assertEquals(20, alice.getHealth(), 1e-9);
		// No strong-attack sound, sweep attack or damage indicator line may appear since the mark.
		assertTrue(Session.since(mark).stream().noneMatch(l -> l.contains("attack.strong") || l.contains("SWEEP_ATTACK") || l.contains("DAMAGE_INDICATOR")));
		Session.run("quit Alice", "quit Bob");
	}
}
