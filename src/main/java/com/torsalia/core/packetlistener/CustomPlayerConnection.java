/*
 * Stands in for a player's network connection so that plugins can watch, change or cancel its
 * traffic through Bukkit events. Each inbound handler override fires a PacketInEvent through
 * handleInPacket. Unless a listener cancels that event, the override hands the packet to the
 * matching parent handler through callCorrectSuperInPacket. Outbound packets go through
 * sendPacket, which fires a PacketOutEvent and then sends whatever packet the event holds. The
 * _handling set, shared by both inbound helpers, marks packets already published, so a packet that
 * comes back through an override is passed on without a second event.
 */
package com.torsalia.core.packetlistener;

import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketPlayInAbilities;
import net.minecraft.server.v1_9_R2.PacketPlayInArmAnimation;
import net.minecraft.server.v1_9_R2.PacketPlayInBlockDig;
import net.minecraft.server.v1_9_R2.PacketPlayInBlockPlace;
import net.minecraft.server.v1_9_R2.PacketPlayInChat;
import net.minecraft.server.v1_9_R2.PacketPlayInClientCommand;
import net.minecraft.server.v1_9_R2.PacketPlayInCloseWindow;
import net.minecraft.server.v1_9_R2.PacketPlayInCustomPayload;
import net.minecraft.server.v1_9_R2.PacketPlayInEnchantItem;
import net.minecraft.server.v1_9_R2.PacketPlayInEntityAction;
import net.minecraft.server.v1_9_R2.PacketPlayInFlying;
import net.minecraft.server.v1_9_R2.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_9_R2.PacketPlayInKeepAlive;
import net.minecraft.server.v1_9_R2.PacketPlayInResourcePackStatus;
import net.minecraft.server.v1_9_R2.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_9_R2.PacketPlayInSettings;
import net.minecraft.server.v1_9_R2.PacketPlayInSpectate;
import net.minecraft.server.v1_9_R2.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_9_R2.PacketPlayInTabComplete;
import net.minecraft.server.v1_9_R2.PacketPlayInTransaction;
import net.minecraft.server.v1_9_R2.PacketPlayInUpdateSign;
import net.minecraft.server.v1_9_R2.PacketPlayInUseEntity;
import net.minecraft.server.v1_9_R2.PacketPlayInWindowClick;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;

/**
 * Only the inbound packet types overridden below are published; any other inbound type is handled
 * by the parent class's own methods with no event.
 */
public class CustomPlayerConnection extends PlayerConnection
{
	/**
	 * Packets whose parent handler has been called and not returned. One that the parent handler
	 * re-schedules onto the main thread stays here and comes back through its override there; its
	 * event was fired when it arrived.
	 */
	private final Set<Packet<?>> _handling = Collections.newSetFromMap(new ConcurrentHashMap<Packet<?>, Boolean>());

	public CustomPlayerConnection(PlayerConnection originalConnection) 
	{
		// The replacement reuses the old connection's network manager and player, so it serves the
		// same client over the same channel.
		super(MinecraftServer.getServer(), originalConnection.networkManager, originalConnection.player);
	}
	
	/**
	 * Every override follows this shape: publish first, stop if cancelled, then run the parent
	 * handler, so a cancelled packet never reaches the server's own handling.
	 */
	@Override
	public void a(PacketPlayInSteerVehicle packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		// Dispatch goes through the helper rather than calling super.a directly, so the packet is
		// marked in _handling before the parent handler runs.
		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInFlying packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInBlockDig packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInBlockPlace packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInSpectate packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInResourcePackStatus packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInHeldItemSlot packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInChat packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInArmAnimation packet) 
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInEntityAction packet) 
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInUseEntity packet) 
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInClientCommand packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInCloseWindow packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInWindowClick packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInEnchantItem packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInSetCreativeSlot packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInTransaction packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInUpdateSign packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInKeepAlive packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInAbilities packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInTabComplete packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInSettings packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	@Override
	public void a(PacketPlayInCustomPayload packet)
	{
		PacketInEvent event = handleInPacket(packet);

		if (event.isCancelled())
			return;

		callCorrectSuperInPacket(packet);
	}

	/**
	 * Every outbound packet, from any caller, is published before it is handed to the parent;
	 * listeners may cancel it or swap it with setPacket.
	 */
	@Override
	public void sendPacket(Packet packet)
	{
		// Listeners receive the Bukkit-side view of this connection's player as the receiver.
		PacketOutEvent event = new PacketOutEvent(packet, player.getBukkitEntity());
		Bukkit.getServer().getPluginManager().callEvent(event);

		if (event.isCancelled())
			return;

		// Sends event.getPacket() rather than the argument, so a replacement set by a listener
		// goes out in place of the original.
		super.sendPacket(event.getPacket());
	}

	/**
	 * Fires the event synchronously and returns it once every listener has run, so the caller sees
	 * the final cancelled state. A packet coming back from the parent handler is not published again.
	 */
	private PacketInEvent handleInPacket(Packet<?> packet)
	{
		// The event is built even when it is not published, and in that case it stays uncancelled,
		// so the caller always continues to the parent handler.
		PacketInEvent event = new PacketInEvent(packet, player.getBukkitEntity());
		// remove returns true only when the packet was marked, which both detects the return trip
		// and clears the mark; callCorrectSuperInPacket then marks it again for the second parent
		// call.
		if (!_handling.remove(packet))
			Bukkit.getServer().getPluginManager().callEvent(event);

		return event;
	}

	/**
	 * Routes a packet to the parent handler for its runtime type and keeps it in _handling for the
	 * length of that call.
	 */
	private void callCorrectSuperInPacket(Packet<?> packet)
	{
		// The mark is set before the parent runs, so a re-entry through an override during or
		// after that call is recognised.
		_handling.add(packet);
		// The checks use instanceof, so a subclass of a listed type takes that type's branch and
		// the first match wins; a packet that matches none is only marked and then unmarked.
		if (packet instanceof PacketPlayInSteerVehicle)
			super.a((PacketPlayInSteerVehicle) packet);
		else if (packet instanceof PacketPlayInFlying)
			super.a((PacketPlayInFlying) packet);
		else if (packet instanceof PacketPlayInBlockDig)
			super.a((PacketPlayInBlockDig) packet);
		else if (packet instanceof PacketPlayInBlockPlace)
			super.a((PacketPlayInBlockPlace) packet);
		else if (packet instanceof PacketPlayInSpectate)
			super.a((PacketPlayInSpectate) packet);
		else if (packet instanceof PacketPlayInResourcePackStatus)
			super.a((PacketPlayInResourcePackStatus) packet);
		else if (packet instanceof PacketPlayInHeldItemSlot)
			super.a((PacketPlayInHeldItemSlot) packet);
		else if (packet instanceof PacketPlayInChat)
			super.a((PacketPlayInChat) packet);
		else if (packet instanceof PacketPlayInArmAnimation)
			super.a((PacketPlayInArmAnimation) packet);
		else if (packet instanceof PacketPlayInEntityAction)
			super.a((PacketPlayInEntityAction) packet);
		else if (packet instanceof PacketPlayInUseEntity)
			super.a((PacketPlayInUseEntity) packet);
		else if (packet instanceof PacketPlayInClientCommand)
			super.a((PacketPlayInClientCommand) packet);
		else if (packet instanceof PacketPlayInCloseWindow)
			super.a((PacketPlayInCloseWindow) packet);
		else if (packet instanceof PacketPlayInWindowClick)
			super.a((PacketPlayInWindowClick) packet);
		else if (packet instanceof PacketPlayInEnchantItem)
			super.a((PacketPlayInEnchantItem) packet);
		else if (packet instanceof PacketPlayInSetCreativeSlot)
			super.a((PacketPlayInSetCreativeSlot) packet);
		else if (packet instanceof PacketPlayInTransaction)
			super.a((PacketPlayInTransaction) packet);
		else if (packet instanceof PacketPlayInUpdateSign)
			super.a((PacketPlayInUpdateSign) packet);
		else if (packet instanceof PacketPlayInKeepAlive)
			super.a((PacketPlayInKeepAlive) packet);
		else if (packet instanceof PacketPlayInAbilities)
			super.a((PacketPlayInAbilities) packet);
		else if (packet instanceof PacketPlayInTabComplete)
			super.a((PacketPlayInTabComplete) packet);
		else if (packet instanceof PacketPlayInSettings)
			super.a((PacketPlayInSettings) packet);
		else if (packet instanceof PacketPlayInCustomPayload)
			super.a((PacketPlayInCustomPayload) packet);
		// Reached only on a normal return; if the parent handler throws, the packet stays marked,
		// so a later pass through an override skips its event.
		_handling.remove(packet);
	}
}
