package com.torsalia.core.onepointnine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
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

		Bukkit.getServer().sync(() -> alice.getInventory().setItem(1, new ItemStack(Material.IRON_SWORD)));
		Session.run("hold Alice 1");
		Session.await(mark, "Alice << slot 40: SHIELD");
		int held = Session.mark();
		Session.run("hold Alice 2");
		Session.await(held, "Alice << slot 40: AIR");

		Team team = Bukkit.getServer().sync(() -> alice.getScoreboard().registerNewTeam("pushers"));
		Session.await(() -> team.getOption(Team.Option.COLLISION_RULE) == Team.OptionStatus.NEVER, "collision off for the team");
		Session.run("quit Alice");
	}
}
