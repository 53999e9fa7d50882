/*
 * Builds chat lines as a green type label, then gray " >> " and the message, and either sends them
 * to one player, broadcasts them, or just returns them. sendChatPacket skips Bukkit's messaging
 * and writes a chat packet straight to the player's server connection.
 */
package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class UtilMessage {
	
	public static final String COLOR_MESSAGE 		= ChatColor.GRAY + "";
	public static final String COLOR_PREFIX 		= ChatColor.GREEN + "";
	public static final String COLOR_HIGHLIGHT		= ChatColor.AQUA + "";
	
	private UtilMessage() {
		
	}

	/**
	 * The line is sent only when player is non-null, but it is returned either way, so a null
	 * player just gets back the formatted string.
	 */
	public static String sendMessage(String type, String message, Player player) {
		if (player != null)
			player.sendMessage(COLOR_PREFIX + type + COLOR_MESSAGE + " >> " + message);
		return (COLOR_PREFIX + type + COLOR_MESSAGE + " >> " + message);
	}

	/**
	 * This overload has no null check, so a null player throws a NullPointerException.
	 */
	public static String sendMessage(String message, Player player) {
		player.sendMessage(message);
		return message;
	}

	public static void broadcast(String type, String message) {
		Bukkit.getServer().broadcastMessage(COLOR_PREFIX + type + COLOR_MESSAGE + " >> " + message);
	}

	public static void broadcastWithoutPrefix(String message) {
		Bukkit.getServer().broadcastMessage(message);
	}
	
	/**
	 * The cast requires a CraftPlayer. The message is handed to ChatSerializer.a unchanged.
	 */
	public static void sendChatPacket(Player player, String message) {
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(message)));
	}
	
	public static String sendMessage(String message) {
		return message;
	}
	
	public static String formatMessage(String type, String message) {
		return COLOR_PREFIX + type + COLOR_MESSAGE + " >> " + message;
	}
	
}
