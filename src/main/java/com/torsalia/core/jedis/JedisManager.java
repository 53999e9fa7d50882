/*
 * Keeps Redis connection pools keyed by host, creating each on first request and returning the
 * cached one afterwards. Each Pool wraps a JedisPool and a single Jedis connection borrowed when
 * the Pool is built, and its get, set and transaction methods all go through that connection. The
 * plugin lifecycle and command hooks do nothing.
 */
package com.torsalia.core.jedis;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Transaction;

public class JedisManager extends MiniPlugin
{
	/**
	 * Building a Pool borrows a connection at once, so an unreachable server makes construction
	 * throw rather than a later call.
	 */
	public static class Pool
	{
		@Getter
		protected JedisPool pool;
		@Getter
		protected JedisManager manager;
		@Getter
		protected Jedis jedis;

		protected Pool(JedisPool pool, JedisManager manager)
		{
			this.pool = pool;
			jedis = pool.getResource();
			this.manager = manager;
		}

		/**
		 * Each key is watched, then a SET for every pair is queued inside MULTI and run by EXEC.
		 * Under Redis WATCH rules, if another client changes a watched key before EXEC, none of
		 * the sets are applied; the executed Transaction object is returned.
		 */
		public Transaction executeTransactions(PoolTransaction[] t)
		{
			for (PoolTransaction trans : t)
				jedis.watch(trans.Key);

			Transaction transaction = jedis.multi();
			for (PoolTransaction trans : t)
				transaction.set(trans.Key, trans.Value);

			transaction.exec();
			return transaction;
		}

		public String getValue(String key)
		{
			return jedis.get(key);
		}

		public void addSet(String key, String[] data)
		{
			jedis.sadd(key, data);
		}

		public Set<String> getSet(String key)
		{
			return jedis.smembers(key);
		}
	}

	public static class PoolTransaction
	{
		public final String Key, Value;

		public PoolTransaction(String key, String value)
		{
			Key = key;
			Value = value;
		}
	}

	/**
	 * Pools keyed by host name only, filled by initPool.
	 */
	private Map<String, Pool> pools;

	public JedisManager(JavaPlugin plugin, CommandManager commandManager)
	{
		super("Jedis Manager", plugin, commandManager);
		pools = new HashMap<>();
	}

	public Pool initPool(String host)
	{
		return initPool(host, DEFAULT_PORT);
	}

	private int DEFAULT_PORT = 6379;

	/**
	 * The cache key is the host alone, so a later call for the same host with another port returns
	 * the pool already made.
	 */
	public Pool initPool(String host, int port)
	{
		if (pools.containsKey(host) && pools.get(host).getPool() != null)
		{
			return pools.get(host);
		}
		else
		{
			System.out.println("Init!");
		}
		// Callers wait up to 1000 ms when all 20 connections are taken, and each connection is
		// tested as it is borrowed.
		JedisPoolConfig conf = new JedisPoolConfig();
		conf.setMaxWaitMillis(1000);
		conf.setMaxTotal(20);
		conf.setBlockWhenExhausted(true);
		conf.setTestOnBorrow(true);
		JedisPool jpool = new JedisPool(conf, host, port);
		Pool pool = new Pool(jpool, this);
		pools.put(host, pool);
		return pools.get(host);
	}

	@Override
	public void onEnable()
	{

	}

	@Override
	public void onDisable()
	{

	}

	@Override
	public void registerCommands()
	{

	}

	@Override
	public void unregisterCommands()
	{

	}
}
