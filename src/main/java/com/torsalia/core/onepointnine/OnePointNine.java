/*
 * Enforces off-hand item rules on every server tick and on right-click: a player holding a sword
 * in the main hand gets a shield in the off hand, and anyone else has the off hand cleared. Each
 * tick it also turns off collision for every team on each player's scoreboard, and on join it sets
 * the player's base attack speed.
 */
package com.torsalia.core.onepointnine;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class OnePointNine extends MiniPlugin
{
	
	public OnePointNine(JavaPlugin plugin, CommandManager commandManager) 
	{
		super("1.9", plugin, commandManager);
	}
	
	@Override
	public void onEnable() {}

	@Override
	public void onDisable() {}

	@Override
	public void registerCommands() {}

	@Override
	public void unregisterCommands() {}
	
	@EventHandler
	public void onUpdate(UpdateEvent e)
	{
		// Every other update type is ignored, so the loop below runs once per tick for all online
		// players.
		if (e.getType() != UpdateType.TICK)
		{
			return;
		}
		for (Player pl : Bukkit.getOnlinePlayers())
		{
			// Matches by material name, so any material whose name contains SWORD counts.
			if (pl.getEquipment().getItemInMainHand().getType().toString().toUpperCase().contains("SWORD"))
			{
				// Only the material is checked, so an existing shield is left as it is and not
				// replaced every tick.
				if (pl.getEquipment().getItemInOffHand().getType() != Material.SHIELD)
				{
					ItemStack shield = new ItemStack(Material.SHIELD);
					shield.addEnchantment(Enchantment.DURABILITY, 3);
					pl.getEquipment().setItemInOffHand(shield);
				}
			}
			else
			{
				// Replaces whatever is in the off hand, not only a shield, so items put there are
				// lost while no sword is held.
				pl.getEquipment().setItemInOffHand(new ItemStack(Material.AIR));
			}
			// Gives the player a fresh scoreboard if none is set, so the team loop always has one
			// to read.
			if (pl.getScoreboard() == null)
			{
				pl.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
			}
			for (Team t : pl.getScoreboard().getTeams())
			{
				t.setOption(Team.Option.COLLISION_RULE, Team.OptionStatus.NEVER);
			}
		}
	}
	
	/**
	 * LOWEST priority makes this run before other handlers of the same event; the event itself is
	 * not cancelled.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onBlock(PlayerInteractEvent event)
	{
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if (event.getPlayer().getInventory().getItemInMainHand().getType().name().contains("SWORD"))
			{
				// This shield has no enchantment, and because the tick handler only checks the
				// material, it is kept.
				event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.SHIELD, 1));
			}
			else
			{
				event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void revertToOnePointEightPVP(PlayerJoinEvent event)
	{
		event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(16D);
	}
	
}
