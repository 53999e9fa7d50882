/*
 * Represents a player-shaped NPC that the manager stores in its database map, whose click
 * behaviour is chosen by an integer type and a data string. On interaction, an admin who has armed
 * selection first has this NPC recorded as their selection, and then the type's action runs for
 * every player, admins included.
 */
package com.torsalia.core.npc;

import com.comphenix.packetwrapper.WrapperPlayServerEntityDestroy;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.torsalia.core.bungee.BungeeManager;
import com.torsalia.core.npc.types.PlayerNPC;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class DatabaseNPC extends PlayerNPC {

	private int customEntityID;
	private int type;
	private String data;
	
	public DatabaseNPC(String name, Location loc, String value, String sig, int type,
			String interactData, int eid) {
		super(name, loc, value, sig, eid);
		// Holds the same id given to the superclass; this id is the key in NPCManager.selectedNpc.
		this.customEntityID = eid;
		this.type = type;
		this.data = interactData;
	}
	
	@Override
	public void onInteract(Player player) {
		if(NPCManager.getClientManager().getClient(player).getRank().hasRank(player, Rank.ADMIN, false)) {
			if(NPCManager.tempNpcSelection.contains(player.getName())) {
				NPCManager.selectedNpc.put(player.getName(), customEntityID);
				UtilMessage.sendMessage("NPC", "Selected NPC [Name : ID]: " + ChatColor.GREEN + this.getProfile().getName() + ChatColor.GRAY + " : " + ChatColor.GREEN + customEntityID, player);
				// Removing the name makes selection one-shot, so the admin's next click runs only
				// the action.
				NPCManager.tempNpcSelection.remove(player.getName());
			}
		}
		// Type 0 sends the player to the server named by data, 1 messages data, and 2 runs data as
		// a console command; any other value does nothing.
		switch(type) {
		case 0:
			BungeeManager.sendToServer(player, data);
			break;
		case 1:
			UtilMessage.sendMessage("NPC", data, player);
			break;
		case 2:
			// replaceAll treats the placeholder as a regex and the player name as replacement
			// text.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), data.replaceAll("%player%", player.getName()));
			break;
		}
	}

	/**
	 * Sends an entity-destroy packet for this entity id to each online player, without removing
	 * the NPC from any manager map.
	 */
	public void despawn() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			WrapperPlayServerEntityDestroy destroy = new WrapperPlayServerEntityDestroy(new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY));
	        destroy.setEntityIds(new int[]{this.getEntityID()});
	        destroy.sendPacket(player);
		}
	}
	
	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
