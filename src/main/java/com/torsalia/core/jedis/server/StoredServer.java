/*
 * Holds one server's state as stored in Redis: identity, group, MOTD, address, player and RAM
 * counts, and start time. It also derives uptime and a join rule from those values.
 */
package com.torsalia.core.jedis.server;

public class StoredServer 
{

	private String name;
	private String group;
	private String motd;
	private int count;
	private int maxCount;
	private int ram;
	private int maxRam;
	
	private String addr;
	private int port;
	
	private long startTime;
	
	public StoredServer(String name, String group, String motd, String addr, int port, int count, int maxCount, int ram, int maxRam, long startTime)
	{
		this.name = name;
		this.group = group;
		this.motd = motd;
		this.addr = addr;
		this.port = port;
		this.count = count;
		this.maxCount = maxCount;
		this.ram = ram;
		this.maxRam = maxRam;
		this.startTime = startTime;
	}
	
	/* Getters */
	public String getName() { return name; }
	public String getGroup() { return group; }
	public String getMOTD() { return motd; }
	public String getAddress() { return addr; }
	public int getPort() { return port; }
	public int getOnlineCount() { return count; }
	public int getMaxCount() { return maxCount; }
	public int getRamAllocated() { return ram; }
	public int getMaxRamAllocated() { return maxRam; }
	
	/**
	 * A count of zero or below counts as empty.
	 */
	public boolean isEmpty() 
	{ 
		if (this.count < 1)
			return true;
		else
			return false;
	}
	/**
	 * The start time is subtracted from the current time in seconds, so it must be stored in Unix
	 * seconds.
	 */
	public double getUptime() { return System.currentTimeMillis()/1000.0 - this.startTime; }

	/**
	 * Example: with maxCount 100 and count 85, 15 slots are free, so an empty MOTD gives false and
	 * a MOTD of "Waiting" gives true.
	 */
	public boolean canJoin() 
	{ 						
		/* A null motd means the server data is not complete yet. */
		if (this.motd != null)
		{
			// Any MOTD containing "InGame" blocks joining, whatever the slot count.
			if (!this.motd.contains("InGame"))
			{
				if (this.count < this.maxCount)
				{
					//An empty MOTD requires more than 20 free slots.
					int available = this.maxCount - this.count;
							
					if (this.motd.isEmpty())
					{
						if (available > 20)
							return true;
						else
							return false;
					}else{
						return true;
					}
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
			
	}
	
	/* Setters */
	public void setGroup(String group) { this.group = group; }
	public void setName(String name) { this.name = name; }
}
