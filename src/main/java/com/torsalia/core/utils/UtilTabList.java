package com.torsalia.core.utils;

import java.lang.reflect.Field;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A class containing functions for working with the tab list.
 */
public final class UtilTabList {

	private UtilTabList() {

	}

	/**
	 * Sends a custom tab list to a client.
	 * @param p The client to send the tab list to.
	 * @param header The header of the tab list.
	 * @param footer The footer of the tab list.
	 */
	public static void sendTabHeaderFooter(Player p, String header, String footer) {
		// The header and footer are put into a JSON string without escaping, so a quote or
		// backslash in the text breaks the JSON.
		PacketPlayOutPlayerListHeaderFooter tab = new PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent.ChatSerializer.a(toMinecraftTextJSON(header)));

		// the footer has no constructor argument, so it is set through the packet's "b" field
		try {
			// The field name depends on this server internals version; if the lookup fails, the
			// packet is still sent with only the header.
			Field footerField = tab.getClass().getDeclaredField("b");
			footerField.setAccessible(true);
			footerField.set(tab, IChatBaseComponent.ChatSerializer.a(toMinecraftTextJSON(footer)));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		UtilPlayer.sendPacket(p, tab);
	}

	/**
	 * Sends a custom tab list to all clients.
	 * @param header The header of the tab list.
	 * @param footer The footer of the tab list.
	 */
	public static void broadcastTabHeaderFooter(String header, String footer) {
		// Every online player receives the same header and footer.
		Bukkit.getServer().getOnlinePlayers().forEach(p -> sendTabHeaderFooter(p, header, footer));
	}

	private static String toMinecraftTextJSON(String input) {
		return "{\"text\":\"" + input + "\"}";
	}
	
}
