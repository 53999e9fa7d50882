/*
 * Bukkit event carrying one inbound packet and the player who sent it, fired by
 * CustomPlayerConnection before the server handles the packet; cancelling it keeps the parent
 * handler from running.
 */
package com.torsalia.core.packetlistener;

import net.minecraft.server.v1_9_R2.Packet;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketInEvent extends Event implements Cancellable
{
	/**
	 * Bukkit looks up listeners through the static getHandlerList, so both that method and
	 * getHandlers must return this one shared list.
	 */
	private static final HandlerList HANDLERS = new HandlerList(); 
	private Packet<?> _packet;
	private Player _sender;
	private boolean _cancelled;
	
	public PacketInEvent(Packet<?> packet, Player sender)
	{
		_packet = packet;
		_sender = sender;
	}
	
	public Packet<?> getPacket()
	{
		return _packet;
	}
	
	public void setPacket(Packet<?> packet)
	{
		_packet = packet;
	}

	public Player getSender()
	{
		return _sender;
	}
	
	@Override
	public boolean isCancelled() 
	{		
		return _cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) 
	{
		_cancelled = cancelled;
	}
	
	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}
	
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
