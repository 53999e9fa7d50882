/*
 * Bukkit event carrying one outbound packet and the player it is bound for, fired by
 * CustomPlayerConnection.sendPacket; cancelling it drops the packet, and setPacket changes what is
 * sent.
 */
package com.torsalia.core.packetlistener;

import net.minecraft.server.v1_9_R2.Packet;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PacketOutEvent extends Event implements Cancellable
{
	/**
	 * Shared by all instances and returned by both getHandlers and the static getHandlerList, as
	 * Bukkit's event registration expects.
	 */
	private static final HandlerList HANDLERS = new HandlerList(); 
	private Packet<?> _packet;
	private Player _reciever;
	private boolean _cancelled;
	
	public PacketOutEvent(Packet<?> packet, Player reciever)
	{
		_packet = packet;
		_reciever = reciever;
	}
	
	public Packet<?> getPacket()
	{
		return _packet;
	}
	
	public void setPacket(Packet<?> packet)
	{
		// The packet left here after all listeners have run is the one sendPacket passes on.
		_packet = packet;
	}

	public Player getReceiver()
	{
		return _reciever;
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
