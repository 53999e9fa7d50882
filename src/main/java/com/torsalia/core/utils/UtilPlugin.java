/*
 * Finds the host plugin by probing for known main classes, then uses it to send plugin messages.
 * Arguments are encoded in order with Guava's ByteArrayDataOutput.
 */
package com.torsalia.core.utils;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class UtilPlugin {
	
	private UtilPlugin() {
		
	}
	
	/**
	 * Returns the first known plugin whose main class is present, or null if none is.
	 */
	public static JavaPlugin getPlugin() {
		
		// The probes run in a fixed order. A missing class throws ClassNotFoundException and moves
		// on to the next probe. The first class found decides the result, even if the plugin
		// manager has no plugin under that name.
		try {
			Class.forName("com.torsalia.engine.EnginePlugin");
			return (JavaPlugin) Bukkit.getPluginManager().getPlugin("Game");
		} catch (Exception ex) {
			
		}
		
		try {
			Class.forName("com.torsalia.hub.Main");
			return (JavaPlugin) Bukkit.getPluginManager().getPlugin("Hub");
		} catch (Exception ex) {
			
		}

		try {
			Class.forName("com.torsalia.EnjinConnector.EnjinConnector");
			return (JavaPlugin) Bukkit.getPluginManager().getPlugin("EnjinConnector");
		} catch (Exception ex) {
			
		}

		try {
			Class.forName("com.torsalia.buildserver.Main");
			return (JavaPlugin) Bukkit.getPluginManager().getPlugin("Build");
		} catch (Exception ex) {
			
		}
		
		return null;
		
	}
	
	/**
	 * Prepends the header to the arguments. For example, header "Connect" with args ("lobby")
	 * becomes ("Connect", "lobby") on the BungeeCord channel.
	 */
	public static void sendBungeeMessage(Player target, String header, Object... args) {
		
		// The header goes first, followed by the args in order.
		Object[] finalArgs = new Object[args.length + 1];
		
		finalArgs[0] = header;
		System.arraycopy(args, 0, finalArgs, 1, args.length);
		
		sendPluginMessage(target, "BungeeCord", finalArgs);
		
	}
	
	public static void sendPluginMessage(Player target, String channel, Object... args) {
		
		final ByteArrayDataOutput out = ByteStreams.newDataOutput();
		
		// Each value is written in argument order, so the receiver must read the same sequence.
		// Arguments of any other type, such as a Boolean or null, write nothing.
		for (Object arg : args) {
			
			if (arg instanceof String) {
				out.writeUTF(String.valueOf(arg));
			} else if (arg instanceof Integer) {
				out.writeInt(Integer.parseInt(String.valueOf(arg)));
			} else if (arg instanceof Double) {
				out.writeDouble(Double.parseDouble(String.valueOf(arg)));
			} else if (arg instanceof Float) {
				out.writeFloat(Float.parseFloat(String.valueOf(arg)));
			} else if (arg instanceof Byte) {
				out.writeByte(Byte.parseByte(String.valueOf(arg)));
			} else if (arg instanceof Short) {
				out.writeShort(Short.parseShort(String.valueOf(arg)));
			} else if (arg instanceof Long) {
				out.writeLong(Long.parseLong(String.valueOf(arg)));
			}
			
		}
		
		target.sendPluginMessage(getPlugin(), channel, out.toByteArray());
		
	}
	
}
