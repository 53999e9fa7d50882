/*
 * Common contract for packet-only NPCs: spawn for one player, entity ID, location.
 */
package com.torsalia.core.npc.types;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface NPC {
	
	public void spawn(Player reciever);
	
	public int getEntityID();
	
	public Location getLocation();
}
