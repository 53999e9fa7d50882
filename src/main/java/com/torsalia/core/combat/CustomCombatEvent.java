/*
 * Bukkit event for one custom hit: the hurt player, attacking entity, descriptive hurt-by and
 * using strings, damage and knockback. Listeners may cancel it or change knockback. Those are the
 * only values that can change after construction.
 */
package com.torsalia.core.combat;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomCombatEvent extends Event implements Cancellable {

	/**
	 * Bukkit looks up listeners through the static getHandlerList, and getHandlers must return the
	 * same shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Defaults to false, so the event starts uncancelled.
	 */
	private boolean cancelled;

	private Player _hurt;
	private Entity _attacker;
	private String _hurtby;
	private String _using;
	private double _damage;
	private double _knockback;

	public CustomCombatEvent(Player plHurt, Entity attacker, String hurtBy,
			String using, double damage, double knockback) {
		this._hurt = plHurt;
		this._attacker = attacker;
		this._hurtby = hurtBy;
		this._using = using;
		this._damage = damage;
		this._knockback = knockback;
	}

	public Player getPlayerHurt() {
		return _hurt;
	}

	public Entity getAttacker() {
		return _attacker;
	}

	public String getHurtBy() {
		return _hurtby;
	}

	public String getUsing() {
		return _using;
	}

	public double getDamage() {
		return _damage;
	}

	public double getKnockback() {
		return _knockback;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public void setKnockback(double d) {
		_knockback = d;
	}

}
