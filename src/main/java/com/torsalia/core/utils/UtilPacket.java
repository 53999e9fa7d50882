package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A class containing functions for packets.
 */
public final class UtilPacket {
	
	private UtilPacket() {
		
	}
	
	/**
	 * Sends a chat packet to all players.
	 * @param message The message to send
	 */
	public static void broadcastChatPacket(String message) {
		// Sends one packet per online player, with no distance or world filter.
		for (Player player : Bukkit.getOnlinePlayers()) {
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(message)));
		}
	}

	/**
	 * Sends a chat packet to a player.
	 * @param player The player to send to.
	 * @param message The message to send.
	 */
	public static void sendChatPacket(Player player, String message) {
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(message)));
	}
	
}
