/*
 * Bukkit event holding the Client and Achievement given at construction, with getters and no
 * setters. The static HandlerList is shared by every instance and returned by both getHandlers and
 * getHandlerList, which Bukkit needs to register listeners for this event type.
 */
package com.torsalia.core.stats.achievement.events;

import com.torsalia.core.account.Client;
import com.torsalia.core.stats.achievement.Achievement;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a Client earns an Achievement.
 */
public class AchievementAchievedEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private Client client;
	private Achievement achievement;

	public AchievementAchievedEvent(Client client, Achievement achievement) {
		this.client = client;
		this.achievement = achievement;
	}

	public Client getClient() {
		return client;
	}

	public Achievement getAchievement() {
		return achievement;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
