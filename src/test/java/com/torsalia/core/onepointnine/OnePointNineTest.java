/*
 * Checks three things of the combat module with Alice: a base attack speed of 16 after join, a
 * shield in slot 40 while a sword is held, and collision turned off for a newly registered team. A
 * PacketInEvent listener counts held-item packets to check the packet reaches listeners once while
 * being handled on the main thread.
 */
package com.torsalia.core.onepointnine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torsalia.core.packetlistener.PacketInEvent;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.v1_9_R2.PacketPlayInHeldItemSlot;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

import standin.Session;

class OnePointNineTest {

	@Test
	void swordGivesAShieldAttackSpeedIsSetOnJoinAndTeamsDoNotCollide() throws Exception {
		int mark = Session.mark();
		Session.run("join Alice");
		Player alice = Bukkit.getPlayerExact("Alice");
		assertEquals(16D, alice.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());

		// A held-item packet is handled on the main thread; packet listeners still see it once.
		AtomicInteger heldPackets = new AtomicInteger();
		// Registered under the Build plugin and never unregistered, so it keeps counting for the
		// rest of this server run.
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onPacketIn(PacketInEvent e) {
				if (e.getPacket() instanceof PacketPlayInHeldItemSlot)
					heldPackets.incrementAndGet();
			}
		}, Bukkit.getPluginManager().getPlugin("Build"));
		// The sword goes into slot 1 on the server thread before Alice switches to it.
		Bukkit.getServer().sync(() -> alice.getInventory().setItem(1, new ItemStack(Material.IRON_SWORD)));
		Session.run("hold Alice 1");
		Session.await(mark, "Alice << slot 40: SHIELD");
		// Exactly one held-item packet is expected for the one hold command; two would mean
		// listeners saw it twice.
		assertEquals(1, heldPackets.get());
		int held = Session.mark();
		Session.run("hold Alice 2");
		// Holding slot 2, which has no sword, empties slot 40 to AIR.
		Session.await(held, "Alice << slot 40: AIR");

		Team team = Bukkit.getServer().sync(() -> alice.getScoreboard().registerNewTeam("pushers"));
		// Polled because the option is expected to change after registerNewTeam returns, not
		// within it.
		Session.await(() -> team.getOption(Team.Option.COLLISION_RULE) == Team.OptionStatus.NEVER, "collision off for the team");
		Session.run("quit Alice");
	}
}
