/*
 * Describes one server group: its launch settings (memory, CPU, player limits, port section,
 * world, plugin, config) and the live servers that belong to it. A group is built either from a
 * string map or from explicit values. The map uses the same keys that getData writes, so the two
 * round-trip. The map constructor filters a server list down to members by group name, and the
 * aggregate methods then sum or filter over that set.
 */
package com.torsalia.core.servers;

import com.torsalia.core.jedis.server.StoredServer;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServerGroup
{
	private Set<StoredServer> servers;
	/**
	 * Built on the first getData call and reused afterwards; every setting is final, so the cached
	 * map cannot fall out of date.
	 */
	private HashMap<String, String> dataMap = null;
	
	public final String name, host;
	public final String prefix;

	public final int min;
	public final int max;
	public final int ram;
	public final int cpu;
	public final int requiredTotalServers;
	public final int requiredJoinableServers;
	public final boolean minigameServers;
	public final String worldZip;
	public final String plugin;
	public final String config;
	public final int portSection;
	public final boolean autoStart;
	public final String games;
	public final String serverType;
	public final String resourcePack;
	
	/**
	 * Numeric keys must be present and parseable, or Integer.valueOf throws NumberFormatException;
	 * a missing boolean key reads as false, and a missing resourcePack becomes an empty string.
	 */
	public ServerGroup(Map<String, String> data, Collection<StoredServer> servers)
	{
		this.name = data.get("name");
		this.prefix = data.get("prefix");
		this.ram = Integer.valueOf(data.get("ram"));
		this.cpu = Integer.valueOf(data.get("cpu"));
		this.requiredTotalServers = Integer.valueOf(data.get("totalServers"));
		this.requiredJoinableServers = Integer.valueOf(data.get("joinableServers"));
		this.portSection = Integer.valueOf(data.get("portSection"));
		this.minigameServers = Boolean.valueOf(data.get("minigameServers"));
		this.worldZip = data.get("worldZip");
		this.plugin = data.get("plugin");
		this.config = data.get("config");
		this.min = Integer.valueOf(data.get("minPlayers"));
		this.max = Integer.valueOf(data.get("maxPlayers"));
		this.resourcePack = data.containsKey("resourcePack") ? data.get("resourcePack") : "";
		this.serverType = data.get("serverType");
		this.host = data.get("host");
		this.games = data.get("games");
		this.autoStart = Boolean.valueOf(data.get("autoStart"));
		
		if (servers != null)
			parseServers(servers);
	}
	
	/**
	 * Sets only the settings; the server set is not assigned here.
	 */
	public ServerGroup(String name, String prefix, String host, int ram, int cpu, int totalServers, int joinable, int portSection, boolean minigame, String worldZip, String plugin, String configPath, int minPlayers, int maxPlayers, String games, String serverType, boolean gameAutoStart, String resourcePack)
	{
		this.name = name;
		this.prefix = prefix;
		this.host = host;
		this.ram = ram;
		this.cpu = cpu;
		this.requiredTotalServers = totalServers;
		this.requiredJoinableServers = joinable;
		this.portSection = portSection;
		this.minigameServers = minigame;
		this.worldZip = worldZip;
		this.plugin = plugin;
		this.config = configPath;
		this.min = minPlayers;
		this.max = maxPlayers;
		this.games = games;
		this.autoStart = gameAutoStart;
		this.resourcePack = resourcePack;
		this.serverType = serverType;
	}
	
	public Set<StoredServer> getServers()
	{
		return servers;
	}
	
	public int getJoinable()
	{
		int joinable = 0;
		
		for (StoredServer server : getServers())
			if (server.canJoin())
				joinable++;
		
		return joinable;
	}
	
	public int getPlayers()
	{
		int count = 0;
		
		for (StoredServer server : getServers())
			count += server.getOnlineCount();
		
		return count;
	}
	
	public int getMaxPlayers()
	{
		int max = 0;
		
		for (StoredServer server : getServers())
			max += server.getMaxCount();
		
		return max;
	}

	/**
	 * A server counts as empty only when it reports no players and its uptime is at least 60, so a
	 * freshly started empty server is left out.
	 */
	public Collection<StoredServer> getEmptyServers()
	{
		Collection<StoredServer> empty = new HashSet<StoredServer>();
		
		for (StoredServer server : getServers())
			if (server.isEmpty() && server.getUptime() >= 60)
				empty.add(server);
		
		return empty;
	}
	
	private void parseServers(Collection<StoredServer> servers)
	{
		this.servers = new HashSet<StoredServer>();
		
		for (StoredServer server : servers)
		{
			// Membership is by case-insensitive group name, so a server in group "lobby" joins
			// group "Lobby".
			if (!name.equalsIgnoreCase(server.getGroup()))
			{
				continue;
			}
			
			this.servers.add(server);
		}
	}

	/**
	 * Returns the lowest id at or above startId that no member uses as the number after the first
	 * dash of its name. With members "Lobby-1" and "Lobby-2" and a startId of 1, ids 1 and 2 match
	 * and 3 is returned.
	 */
	public int generateUniqueId(int startId)
	{
		int id = startId;
		
		while (true)
		{
			boolean uniqueId = true;
			
			for (StoredServer server : servers)
			{
				final String name = server.getName();
				int num;
				
				try
				{
					// A name with no dash or a non-numeric part throws here; the trace is printed
					// and that server blocks no id.
					num = Integer.parseInt(name.split("-")[1]);
					
					if (num == id)
					{
						uniqueId = false;
						break;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			if (uniqueId)
			{
				return id;
			}
			
			id++;
		}
	}

	/**
	 * Numbers and booleans are stored as their string forms, so ram 512 becomes "512", and the map
	 * can be passed back to the map constructor. Every call returns the same map instance.
	 */
	public HashMap<String, String> getData()
	{
		if (dataMap == null)
		{
			dataMap = new HashMap<String, String>();
			dataMap.put("name", name);
			dataMap.put("prefix", prefix);
			dataMap.put("ram", ram + "");
			dataMap.put("cpu", cpu + "");
			dataMap.put("totalServers", requiredTotalServers + "");
			dataMap.put("joinableServers", requiredJoinableServers + "");
			dataMap.put("portSection", portSection + "");
			dataMap.put("minigameServers", minigameServers + "");
			dataMap.put("worldZip", worldZip);
			dataMap.put("plugin", plugin);
			dataMap.put("config", config);
			dataMap.put("minPlayers", min + "");
			dataMap.put("maxPlayers", max + "");
			dataMap.put("games", games);
			dataMap.put("resourcePack", resourcePack);
			dataMap.put("host", host);
			dataMap.put("serverType", serverType);
			dataMap.put("autoStart", autoStart + "");
		}
		
		return dataMap;
	}
}
