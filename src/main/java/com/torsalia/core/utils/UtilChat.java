package com.torsalia.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class UtilChat
{
    
    /**
     * Ids are the chat packet position bytes sent to the client.
     */
    public enum MessageType
    {
        CHAT_MESSAGE((byte) 0),
        SYSTEM_MESSAGE((byte) 1),
        ACTION_BAR((byte) 2);
        
        private byte _id;

        private MessageType(byte id)
        {
            _id = id;
        }

        /**
         * @return the _id
         */
        public byte getId()
        {
            return _id;
        }
        
    }
    
    private UtilChat()
    {
        
    }
    
    /**
     * 
     * Sends a JSON-based message to the player specified
     * 
     * @param player the player to send the message to
     * @param msg    the message to send to the player
     * @param type   the type of message
     * 
     */
    public static void sendJSONChat(Player player, String msg, MessageType type)
    {
       // msg must be valid chat JSON; the serializer parses it into a component before sending.
       PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(msg), type.getId());
       UtilPlayer.sendPacket(player, packet);
    }
    
    /**
     * 
     * Broadcasts a JSON-based message to all players in the server
     * 
     * @param msg  the message to send
     * @param type the type of message
     * 
     */
    public static void broadcastJSONChat(String msg, MessageType type)
    {
        Bukkit.getServer().getOnlinePlayers().forEach(player -> sendJSONChat(player, msg, type));
    }
    
    /**
     * Returns a fresh mutable list holding every ChatColor except RESET and the bold, italic,
     * underline and strikethrough formats. MAGIC is still in the list, since only those five are
     * removed. Callers may change the list freely without affecting later calls.
     */
    public static List<ChatColor> getColors()
    {
    	List<ChatColor> colors = new ArrayList<ChatColor>(Arrays.asList(ChatColor.values()));
    	colors.remove(ChatColor.RESET);
    	colors.remove(ChatColor.ITALIC);
    	colors.remove(ChatColor.UNDERLINE);
    	colors.remove(ChatColor.STRIKETHROUGH);
    	colors.remove(ChatColor.BOLD);
    	return colors;
    }

}
