/*
 * Fills Minecraft game profiles with their properties, fetching them once per UUID and keeping the
 * result in a timed cache. Callers either fill a profile in place or have it filled on a
 * background thread, with a callback run on the main thread afterwards. A once-a-minute update
 * event drops cached entries older than an hour.
 */
package com.torsalia.core.profileloader;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilTime;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_9_R2.MinecraftServer;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class ProfileLoader extends MiniPlugin {
	
	/**
	 * Maps each UUID to the time its properties were fetched and the fetched profile. It is a
	 * concurrent map because fills may run on async tasks while other code reads or cleans it.
	 */
	private Map<UUID, Pair<Long, GameProfile>> _cachedProfiles;
	/**
	 * One hour in milliseconds: 60 × 60 × 1000.
	 */
	private long _expireTime = 3600000L;
	private UpdateType _checkTime = UpdateType.MINUTE;

	public ProfileLoader(JavaPlugin plugin, CommandManager commandManager) {
		super("ProfileLoader", plugin, commandManager);
		_cachedProfiles = new ConcurrentHashMap<UUID, Pair<Long, GameProfile>>();
	}

	@Override
	public void onEnable() {
	}
	
	/**
	 * Copies the fetched properties into the caller's profile rather than returning a new one. On
	 * a cache miss, the caller waits for the lookup to finish.
	 */
	public void fillProfile(UUID uuid, GameProfile profile) {
		GameProfile propProfile = getProperties(uuid);
		profile.getProperties().putAll(propProfile.getProperties());
	}
	
	/**
	 * The lookup runs off the main thread, and the callback is then scheduled back on the main
	 * thread. The callback receives null, since there is no result to pass.
	 */
	public void fillProfileLater(final Callback<Void> callback, final UUID uuid, final GameProfile profile) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				fillProfile(uuid, profile);
				Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
					@Override
					public void run() {
						callback.run(null);
					}
				});
			}
		});
	}
	
	private GameProfile getProperties(UUID uuid) {
		Pair<Long, GameProfile> cached = _cachedProfiles.get(uuid);
		// A cached hit is returned whatever its age. Stale entries only disappear when
		// profileClean runs, so an entry can be served for up to about an hour and a minute.
		if(cached != null)
			return cached.getRight();
		// The profile is built from the UUID alone, with a null name.
		GameProfile profile = new GameProfile(uuid, null);
		// Load the profile's properties (e.g. skin) through the server's session service
		MinecraftServer.getServer().ay().fillProfileProperties(profile, true);
		_cachedProfiles.put(uuid, new ImmutablePair<Long, GameProfile>(System.currentTimeMillis(), profile));
		return profile;
	}
		
	@EventHandler
	public void profileClean(UpdateEvent e) {
		if(e.getType() != _checkTime)
			return;
		// Keys are collected first and removed after the loop.
		List<UUID> toRemove = new ArrayList<UUID>();
		for(Map.Entry<UUID, Pair<Long, GameProfile>> entry : _cachedProfiles.entrySet()) {
			// Example: an entry fetched at time T is removed at the first minute tick after T plus
			// 3,600,000 ms.
			if(UtilTime.elapsed(entry.getValue().getLeft(), _expireTime))
				toRemove.add(entry.getKey());
		}
		_cachedProfiles.keySet().removeAll(toRemove);
	}

	@Override
	public void onDisable() {

	}

	@Override
	public void registerCommands() {
	}

	@Override
	public void unregisterCommands() {
	}

}
