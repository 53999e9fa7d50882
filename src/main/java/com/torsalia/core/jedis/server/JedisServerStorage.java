/*
 * Keeps a registry of game servers and server groups in a Redis instance that the manager reaches
 * through its "localhost" pool. Each server is stored as a JSON string under a key built from
 * "servers", "minecraft" and its name. Its name is also kept in a sorted set whose score is the
 * Redis clock in seconds plus an expiry, so only servers refreshed in time are read back as
 * online. Each group is a hash under "servergroups" plus its name, and its name is listed in the
 * "servergroups" set. Each public method borrows its own pooled connection and closes it in a
 * finally block.
 */
package com.torsalia.core.jedis.server;

import com.torsalia.core.jedis.JedisManager;
import com.torsalia.core.servers.ServerGroup;
import com.torsalia.core.utils.UtilJedis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Response;
import redis.clients.jedis.Transaction;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * Reads and writes server and server group data in redis.
 */

public class JedisServerStorage 
{

	/**
	 * Asked for the "localhost" pool again on every call, so no connection is held between calls.
	 */
	private JedisManager manager;
	
	public JedisServerStorage(JedisManager manager)
	{	
		this.manager = manager;
		
	}
	

	/**
	 * Reads one server's JSON by name without checking the online sorted set, so an expired entry
	 * whose key still exists is still returned. Returns null when the connection fails before
	 * deserializing.
	 */
	public StoredServer getServer(String server)
	{
		StoredServer storedServer = null;
		// The borrowed connection is returned to the pool by the finally block, including when an
		// exception occurs.
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		try {
			String key = concatenate("servers", "minecraft");
			String realKey = concatenate(key, server);
			
			// Jedis returns null for a missing key, so the result then depends on how
			// UtilJedis.deserialize treats null.
			String serializedServer = jedis.get(realKey);
			
			storedServer = UtilJedis.deserialize(serializedServer, StoredServer.class);
			
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}
		
		return storedServer;
	}
	
	/**
	 * Filters the online servers from getServers() by group name, ignoring case, so "Lobby" and
	 * "lobby" match the same servers.
	 */
	public Collection<StoredServer> getServers(String group)
	{
		Collection<StoredServer> servers = new HashSet<StoredServer>();
		
		for (StoredServer server : this.getServers())
		{
			if (server.getGroup().equalsIgnoreCase(group))
				servers.add(server);
		}
		
		return servers;
	}
	
	/**
	 * When true, updateServerGroup prints every group hash it writes to standard output.
	 */
	private boolean debug = true;
	/**
	 * Writes the group's data hash and registers its name in the "servergroups" set, so
	 * getServerGroups can find it.
	 */
	public void updateServerGroup(ServerGroup data)
	{
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		try {
			HashMap<String, String> hash = data.getData();
			
			if (debug) { System.out.println("-- DEBUG [JedisServerStorage] --"); System.out.println(hash); }
			
			String mainKey = "servergroups";
			String key = concatenate(mainKey, data.name);
			
			// MULTI/EXEC queues both commands and runs them together, so the hash and the set
			// entry are stored as a pair.
			Transaction transaction = jedis.multi();
			transaction.hmset(key, hash);
			transaction.sadd(mainKey, data.name);
			transaction.exec();
			
			
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}
	}
	
	/**
	 * Deletes the group hash and its set entry together in one transaction, undoing
	 * updateServerGroup.
	 */
	public void removeServerGroup(ServerGroup data)
	{
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		try {
			String name = data.name;
			String mainKey = "servergroups";
			String key = concatenate(mainKey, name);
			
			Transaction transaction = jedis.multi();
			transaction.del(key);
			transaction.srem(mainKey, name);
			transaction.exec();
			
			
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}
	}
	
	/**
	 * Loads a single group hash and builds a ServerGroup with a null server collection, unlike
	 * getServerGroups. Returns null if the connection fails.
	 */
	public ServerGroup getServerGroup(String group)
	{
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		ServerGroup data = null;
		
		try {
			
			String mainKey = "servergroups";
			String key = concatenate(mainKey, group);
			
			// HGETALL on a missing key gives an empty map, so an unknown group name still reaches
			// the ServerGroup constructor.
			Map<String, String> map = jedis.hgetAll(key);
			
			data = new ServerGroup(map, null);
	
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}
		
		return data;
	}
	
	/**
	 * Reads every name in the "servergroups" set, then fetches all their hashes in one pipeline
	 * round trip. Each group is built with the given servers.
	 */
	public Collection<ServerGroup> getServerGroups(Collection<StoredServer> serverCol)
	{
		Jedis jedis = manager.initPool("localhost").getPool().getResource();

		Collection<ServerGroup> data = new HashSet<ServerGroup>();
		
		try
		{
			String mainKey = "servergroups";
			Set<String> groups = jedis.smembers(mainKey);
			// The responses are held in a HashSet, so the groups are processed in no fixed order.
			Set<Response<Map<String, String>>> responseSet = new HashSet<Response<Map<String, String>>>();
			
			Pipeline pipeline = jedis.pipelined();
			
			for (String group : groups)
			{
				String realKey = concatenate(mainKey, group);
				Response<Map<String, String>> groupData = pipeline.hgetAll(realKey);
				responseSet.add(groupData);
			}
			
			// Response.get() only returns data after sync() has sent the queued commands and read
			// the replies.
			pipeline.sync();
			
			for (Response<Map<String, String>> pipelinedData : responseSet)
			{
				Map<String, String> hash = pipelinedData.get();
				
				try
				{
					// A group whose hash fails to parse with a NumberFormatException is reported
					// by its "name" field and skipped, and the remaining groups are still
					// returned.
					ServerGroup dataParsed = new ServerGroup(hash, serverCol);
					data.add(dataParsed);
			
				} catch (JedisConnectionException | NumberFormatException ex) {
					System.out.println("Error parsing ServerGroup: " + hash.get("name"));
				}
				
			}
				
		}catch(JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}
		
		return data;
	}
	
	/**
	 * An empty prefix disables the name filter in getServersByPrefix, so every online server is
	 * returned.
	 */
	public Collection<StoredServer> getServers()
	{
		return this.getServersByPrefix("");
	}
	
	public Collection<StoredServer> getServersByPrefix(String prefix)
	{
		/* First the online server names are loaded from the sorted set.
		 * Then all their data is requested in one pipeline and parsed.
		 */
		Collection<StoredServer> servers = new HashSet<StoredServer>();
		
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		try
		{
			String key = concatenate("servers", "minecraft");
			
			Pipeline pipeline = jedis.pipelined();
			List<Response<String>> responses = new ArrayList<Response<String>>();
			
			for (String server : this.getOnline(key))
			{
				// Server names that do not start with the prefix are skipped before their GET is
				// queued, so no request is sent for them.
				if (!prefix.isEmpty() && !server.startsWith(prefix))
					continue;
				String realKey = concatenate(key, server);
				responses.add(pipeline.get(realKey));

			}
			
			// All queued GETs are flushed here, and each Response may only be read after this
			// point.
			pipeline.sync();
			
			for (Response<String> resp : responses)
			{
				String serverJson = resp.get();
				
				StoredServer storedServer = UtilJedis.deserialize(serverJson, StoredServer.class);
				
				// Entries that deserialize to null, for example keys deleted after their name was
				// read, are left out of the result.
				if (storedServer != null)
					servers.add(storedServer);
			
			}
			
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}

		return servers;
		
		
	}
	/**
	 * Uses the Redis server clock instead of the local one, so expiry scores written by different
	 * machines agree. Returns 0 if the connection fails.
	 */
	public long currentTime()
	{
		long time = 0;
		
		JedisPool jedisPool = manager.initPool("localhost").getPool();
		Jedis jedis = jedisPool.getResource();
		
		try {
			// The first element of the Redis TIME reply is Unix time in whole seconds, and the
			// second, microseconds, is ignored.
			time = Long.parseLong(jedis.time().get(0));
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}

		return time;
	}
	public void updateServer(StoredServer server, int expiry)
	{
		/* - Serialize the server so we can store it in redis
		 * - Grab the time on the redis server to ensure uniformity
		 * - Construct our key based on prefix.name
		 * - Store the data and its expiry score in one transaction
		 */
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
	
		try {
			String json = UtilJedis.serialize(server);
			String serverName = server.getName();
			
			String availableSet = concatenate("servers", "minecraft");
			
			String key = concatenate(availableSet, serverName);
			// The expiry is in seconds. Example: a Redis time of 1000 and an expiry of 15 give a
			// score of 1015, and getOnline lists the server until the clock reaches 1015.
			long time = this.currentTime() + expiry;
			
			Transaction transaction = jedis.multi();
			transaction.set(key, json);
			transaction.zadd(availableSet, time, serverName);
			transaction.exec();
		
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}

	}
	/**
	 * Deletes the JSON key and removes the name from the online sorted set together in one
	 * transaction.
	 */
	public void removeServer(StoredServer server)
	{
		/* Deletes the key associated with the servername 
		 * Removes the servername from the current set
		 */
		
		Jedis jedis = manager.initPool("localhost").getPool().getResource();
		
		try {
			String name = server.getName();
			
			String mainKey = concatenate("servers", "minecraft");
			String realKey = concatenate(mainKey, name);
			
			Transaction transaction = jedis.multi();
			transaction.del(realKey);
	    	transaction.zrem(mainKey, name);
	    	transaction.exec();
			
		
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}

	}
	
	/**
	 * True whenever getServer finds and deserializes a JSON key, regardless of whether the server
	 * is still listed as online.
	 */
	public boolean serverExists(String server)
	{
		boolean isExistent = false;
		StoredServer rServer = this.getServer(server);
	
		if (rServer != null)
			isExistent = true;
		
		return isExistent;
	}
	/* Gets the available servers from a key that stores servers */
	protected Set<String> getOnline(String key)
	{
		Set<String> servers = new HashSet<String>();
		
		Jedis jedis = manager.initPool("localhost").getPool().getResource();

		try
		{
			// The leading "(" makes the lower bound exclusive. Example: at time 1015, a server
			// scored 1015 is dropped and one scored 1016 is kept.
			String min = "(" + this.currentTime();
			String max = "+inf";
		
			servers = jedis.zrangeByScore(key, min, max);
		} catch (JedisConnectionException ex) {
			ex.printStackTrace();
			if (jedis != null)
				jedis.close();

		} finally {
			if (jedis != null)
				jedis.close();
		}

		return servers;
	}
	/**
	 * Joins the parts with the '.' separator through UtilJedis, which every key in this class is
	 * built with.
	 */
	protected String concatenate(String... data)
	{
		return UtilJedis.concatenate('.', data);
	
	}
}
