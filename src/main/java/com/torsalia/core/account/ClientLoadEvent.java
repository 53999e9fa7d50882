/*
 * Bukkit event that carries a Client and the name it was loaded under, fired once loading ends.
 * The static handler list is shared by every instance, as Bukkit's getHandlerList convention
 * requires.
 */
package com.torsalia.core.account;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ClientLoadEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
    private Client client;
    private String name;

    public ClientLoadEvent(Client client, String name){
    	this.client = client;
    	this.name = name;
    }

	public String getName() {
		return name;
	}
	
    public Client getClient() {
    	return client;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

	public static HandlerList getHandlerList() {
		return handlers;
	}
	
}
