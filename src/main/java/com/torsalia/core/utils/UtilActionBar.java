/*
 * Sends text to players' action bar by wrapping it in a chat packet with type byte 2, the same
 * value as UtilChat.MessageType.ACTION_BAR, and passing it to UtilPlayer.sendPacket.
 */
package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.ChatMessage;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class UtilActionBar
{
    
    private UtilActionBar()
    {
        
    }
    
    public static void broadcastActionBar(String msg)
    {
    	// Sends one packet per online player.
    	Bukkit.getServer().getOnlinePlayers().forEach(player -> sendActionBar(player, msg));
    }
    
    public static void sendActionBar(Player player, String msg)
    {
    	PacketPlayOutChat packet = new PacketPlayOutChat(new ChatMessage(msg), (byte) 2);
    	UtilPlayer.sendPacket(player, packet);
    }
    
}
