package com.torsalia.core.utils;

import net.minecraft.server.v1_9_R2.ChatMessage;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The type Title manager.
 *
 */
public final class UtilTitle {

	private UtilTitle() {}

	/**
	 * Broadcast title.
	 *
	 * @param title    the title
	 * @param subTitle the sub title
	 * @param fadeIn   the fade in
	 * @param stay     the stay
	 * @param fadeOut  the fade out
	 */
	public static void broadcastTitle(String title, String subTitle, int fadeIn, int stay, int fadeOut) {
		// Sends to everyone online at the moment of the call; players who join later get nothing.
		Bukkit.getServer().getOnlinePlayers().forEach(player -> sendTitle(player, title, subTitle, fadeIn, stay, fadeOut));
	}

	/**
	 * Send title.
	 *
	 * @param player   the player
	 * @param title    the title
	 * @param subTitle the sub title
	 * @param fadeIn   the fade in
	 * @param stay     the stay
	 * @param fadeOut  the fade out
	 */
	public static void sendTitle(Player player, String title, String subTitle, int fadeIn, int stay, int fadeOut) {
		// Both packets carry the same timings, so the title and subtitle fade in and out together.
		PacketPlayOutTitle packetTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,new ChatMessage(title), fadeIn, stay, fadeOut);
		PacketPlayOutTitle packetSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, new ChatMessage(subTitle), fadeIn, stay, fadeOut);
		// The title is sent before the subtitle, and this order is kept because the subtitle is
		// shown together with a title.
		UtilPlayer.sendPacket(player, packetTitle);
		UtilPlayer.sendPacket(player, packetSubTitle);
	}

	/**
	 * Broadcast title only.
	 *
	 * @param title   the title
	 * @param fadeIn  the fade in
	 * @param stay    the stay
	 * @param fadeOut the fade out
	 */
	public static void broadcastTitleOnly(String title, int fadeIn, int stay, int fadeOut) {
		Bukkit.getServer().getOnlinePlayers().forEach(player -> sendTitleOnly(player, title, fadeIn, stay, fadeOut));
	}

	/**
	 * Send title only.
	 *
	 * @param player  the player
	 * @param title   the title
	 * @param fadeIn  the fade in
	 * @param stay    the stay
	 * @param fadeOut the fade out
	 */
	public static void sendTitleOnly(Player player, String title, int fadeIn, int stay, int fadeOut) {
		// A title sent alone keeps whatever subtitle the client last received until that one
		// expires.
		PacketPlayOutTitle packetTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,new ChatMessage(title), fadeIn, stay, fadeOut);
		UtilPlayer.sendPacket(player, packetTitle);
	}

	/**
	 * Broadcast subtitle only.
	 *
	 * @param subTitle the subtitle
	 * @param fadeIn  the fade in
	 * @param stay    the stay
	 * @param fadeOut the fade out
	 */
	public static void broadcastSubTitleOnly(String subTitle, int fadeIn, int stay, int fadeOut) {
		// The text is sent as a SUBTITLE action.
		Bukkit.getServer().getOnlinePlayers().forEach(player -> sendSubTitleOnly(player, subTitle, fadeIn, stay, fadeOut));
	}

	/**
	 * Send subtitle only.
	 *
	 * @param player  the player
	 * @param subTitle the subtitle
	 * @param fadeIn  the fade in
	 * @param stay    the stay
	 * @param fadeOut the fade out
	 */
	public static void sendSubTitleOnly(Player player, String subTitle, int fadeIn, int stay, int fadeOut) {
		// Fade timings travel with this packet, so they apply to the subtitle just as they do in
		// sendTitle.
		PacketPlayOutTitle packetSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, new ChatMessage(subTitle), fadeIn, stay, fadeOut);
		UtilPlayer.sendPacket(player, packetSubTitle);
	}

}
