/*
 * Keeps the hits a player has taken in the current life and decides who gets credit on death. log
 * appends hits. die picks the newest recent player hit and broadcasts one of three messages, then
 * empties the list for the next life. After makeNull the list is null, so later calls to log, die
 * or lastPlayerHit throw.
 */
package com.torsalia.core.combat;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.utils.C;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class CombatLife {

	private List<CombatDamage> _damageList = new ArrayList<CombatDamage>();
	private Player _player;
	private ClientManager _clientManager;

	public CombatLife(Player player, ClientManager clientManager) {
		_player = player;
		_clientManager = clientManager;
	}

	public List<CombatDamage> getDamageList() {
		return _damageList;
	}

	public void log(CombatDamage damage) {
		_damageList.add(damage);
	}

	@SuppressWarnings("deprecation")
	public void die(CombatDamage deathDamage) {
		// A player who hit within the last 7 seconds gets credit even when the fatal damage came
		// from another cause.
		CombatDamage d = lastPlayerHit();
		if (deathDamage.cause
				.equals(EntityDamageEvent.DamageCause.VOID) && d != null) {
			Bukkit.broadcastMessage(_clientManager
					.getClient(d.attacked).getRankColor()
					+ d.attacked.getName()
					+ C.YELLOW
					+ " was thrown into the void by "
					+ _clientManager.getClient(d.attacker)
							.getRankColor()
					+ d.attacker + C.YELLOW + ".");
		} else if (d != null) {
			Bukkit.broadcastMessage(d.getDeathMessage());
		} else {
			Bukkit.broadcastMessage(deathDamage.getDeathMessage());
		}

		// Cleared so hits from this life cannot credit a kill in the next one.
		_damageList.clear();
	}

	public void makeNull() {
		_damageList.clear();
		_damageList = null;
	}

	/**
	 * Returns the newest hit by an online player within the last 7 seconds, or null. Example: hits
	 * at 2 s and 5 s before now, the 2 s one wins; a hit 8 s ago is ignored.
	 */
	public CombatDamage lastPlayerHit() {
		CombatDamage damage = null;
		// Starting at 0 lets any real timestamp win the first comparison; on equal times the
		// strict comparison keeps the earlier list entry.
		long mostRecent = 0;
		for (CombatDamage d : _damageList) {
			if (d.isPlayerAttacker()
					&& System.currentTimeMillis() - d.time < 7000
					&& d.time > mostRecent) {
				damage = d;
				mostRecent = d.time;
			}
		}
		return damage;
	}

}
