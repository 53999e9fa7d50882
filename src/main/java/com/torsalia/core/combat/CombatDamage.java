/*
 * Records one hit on a player: damage, attacker name, cause, optional weapon text, and the time it
 * was created. It also builds the death line broadcast for that hit. Whether the attacker counts
 * as a player is checked against online players each time it is asked. The same record can give a
 * different answer once that player logs off.
 */
package com.torsalia.core.combat;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.utils.C;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class CombatDamage {

	public Player attacked;
	public double damage;
	public String attacker;
	public EntityDamageEvent.DamageCause cause;
	public String used;
	public long time;
	public ClientManager clientManager;

	public CombatDamage(Player attacked, double damage, String attacker,
			EntityDamageEvent.DamageCause cause, String using, ClientManager clientManager) {
		this.attacked = attacked;
		this.damage = damage;
		this.attacker = attacker;
		this.cause = cause;
		this.used = using;
		// Stamped at construction in epoch milliseconds; CombatLife compares this against the
		// current time to pick recent hits.
		time = System.currentTimeMillis();
		this.clientManager = clientManager;
	}

	public CombatDamage(Player attacked, double damage, String attacker,
			EntityDamageEvent.DamageCause cause, ClientManager clientManager) {
		// Leaves the used text null.
		this(attacked, damage, attacker, cause, null, clientManager);
	}

	public boolean isPlayerAttacker() {
		if (Bukkit.getPlayerExact(attacker) != null) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public String getDeathMessage() {
		// The player form reads "victim was killed by attacker." with rank colors; the other form
		// appends the attacker string after a space, with no "killed by" wording.
		if (isPlayerAttacker()) {
			return clientManager.getClient(attacked).getRankColor() + attacked.getName() + C.YELLOW + " was killed by " + 
			clientManager.getClient(attacker).getRankColor() +
			clientManager.getClient(attacker).getRankColor() + attacker + C.YELLOW + ".";
		} else {
			return clientManager.getClient(attacked).getRankColor() + attacked.getName() + " " + C.YELLOW + attacker;
		}
	}
}
