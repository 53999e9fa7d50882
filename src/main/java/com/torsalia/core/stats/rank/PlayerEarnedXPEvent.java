/*
 * Bukkit event that carries the Client who earned experience and the amount earned, read back
 * through getClient and getXP.
 */
package com.torsalia.core.stats.rank;

import com.torsalia.core.account.Client;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerEarnedXPEvent extends Event {

	/**
	 * Shared by all instances; Bukkit finds it through static getHandlerList, and getHandlers
	 * returns the same object.
	 */
	private static final HandlerList handlers = new HandlerList();

    private Client client;
    private int xp;
    
    public PlayerEarnedXPEvent(Client client, int xp) {
        this.client = client;
        this.xp = xp;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public HandlerList getHandlers() {
        return handlers;
    }
    
    public Client getClient() {
    	return client;
	}
    
    public int getXP() {
    	return xp;
	}
}
