/*
 * Keeps three maps of NPCs keyed by entity id (plain player NPCs, database-backed NPCs and mob
 * NPCs) and shows them to players. onEnable registers a ProtocolLibrary listener on incoming
 * use-entity packets, then loads the database NPCs. Clicks are looked up by target id in the maps
 * in turn and forwarded to onInteract. On join and respawn, delayed tasks spawn each NPC for that
 * player, and a later task removes tab-list entries. Selection state is static, keyed by player
 * name, and shared with DatabaseNPC.
 */
package com.torsalia.core.npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.npc.types.MobNPC;
import com.torsalia.core.npc.types.PermissionPlayerNPC;
import com.torsalia.core.npc.types.PlayerNPC;
import com.torsalia.core.ranks.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class NPCManager extends MiniPlugin {

	/**
	 * Static so DatabaseNPC can check ranks through getClientManager; each constructor call
	 * overwrites it.
	 */
	private static ClientManager clientManager;
	private Map<Integer, PlayerNPC> _playerNPCMap = new HashMap<Integer, PlayerNPC>();
	/**
	 * Stays null until fetchData assigns it in onEnable, so the join handler, addDatabaseNPC and
	 * the listener depend on onEnable having run.
	 */
	private Map<Integer, DatabaseNPC> npcs;
	private Map<Integer, MobNPC> mobNPCMap = new HashMap<Integer, MobNPC>();
	/**
	 * Maps an admin's name to the entity id of the database NPC they last selected;
	 * DatabaseNPC.onInteract fills it.
	 */
	static Map<String, Integer> selectedNpc = new HashMap<String, Integer>();
	/**
	 * Names whose next click on a database NPC selects it; each name is removed on that click.
	 */
	static List<String> tempNpcSelection = new ArrayList<String>();
	
	public NPCManager(JavaPlugin plugin, CommandManager commandManager, ClientManager client) {
		super("NPC Manager", plugin, commandManager);
		clientManager = client;
	}
	
	@Override
	public void onEnable() {
		this.entityUseListener();
		this.fetchData();
	}

	static ClientManager getClientManager() {
		return clientManager;
	}

	/**
	 * Builds a new Database from the config keys address, username, password and database-name,
	 * then replaces the whole map with its result.
	 */
	public void fetchData() {
		Database database = new Database(this._plugin.getConfig().getString("address"), 
				this._plugin.getConfig().getString("username"), 
				this._plugin.getConfig().getString("password"), 
				this._plugin.getConfig().getString("database-name"),
				this._plugin);
		this.npcs = database.fetchNPCData();
	}
	
	@Override
	public void onDisable() {}

	/**
	 * Opens a fresh Database from the same config keys and passes the current map along with the
	 * NPC.
	 */
	public void saveNPC(DatabaseNPC npc) {
		Database database = new Database(this._plugin.getConfig().getString("address"), 
				this._plugin.getConfig().getString("username"), 
				this._plugin.getConfig().getString("password"), 
				this._plugin.getConfig().getString("database-name"),
				this._plugin);
		database.setNPCData(npc, this.npcs);
	}

	/**
	 * Returns the live list, so adding a name arms selection for that player's next database NPC
	 * click.
	 */
	public List<String> getTempNPCSelection() {
		return tempNpcSelection;
	}
	
	/**
	 * Returns null when the player has no selection, or when the selected id is no longer in npcs,
	 * for example after deleteNPC.
	 */
	public DatabaseNPC getSelectedNPC(String player) {
		if(selectedNpc.containsKey(player)) {
			return this.npcs.get(selectedNpc.get(player));
		}
		return null;
	}

	public void deleteNPC(DatabaseNPC npc) {
		Database database = new Database(this._plugin.getConfig().getString("address"), 
				this._plugin.getConfig().getString("username"), 
				this._plugin.getConfig().getString("password"), 
				this._plugin.getConfig().getString("database-name"),
				this._plugin);
		database.deleteNPCData(npc);
		// Removes by getEntityID, the same key addDatabaseNPC uses; any selectedNpc entry pointing
		// at it stays, so getSelectedNPC then yields null.
		this.npcs.remove(npc.getEntityID());
	}

	@Override
	public void registerCommands() {}

	@Override
	public void unregisterCommands() {}

	public void entityUseListener() {
		ProtocolManager manager = ProtocolLibrary.getProtocolManager();
        manager.addPacketListener(new PacketAdapter(this._plugin, ListenerPriority.NORMAL,
                                        new PacketType[] {PacketType.Play.Client.USE_ENTITY}) {
            @Override
            public void onPacketReceiving(PacketEvent event) { 
            	// Integer field 0 of the packet is the target entity id. The maps are checked in
            	// order, so an id present in more than one reaches only the first.
            	if(_playerNPCMap.containsKey(event.getPacket().getIntegers().read(0))) {
            		// INTERACT actions return early, so only ATTACK and INTERACT_AT reach
            		// onInteract.
            		if(event.getPacket().getEntityUseActions().read(0) == EnumWrappers.EntityUseAction.INTERACT) return;
            		_playerNPCMap.get(event.getPacket().getIntegers().read(0)).onInteract(event.getPlayer());
            	}else if(npcs.containsKey(event.getPacket().getIntegers().read(0))) {
            		if(event.getPacket().getEntityUseActions().read(0) == EnumWrappers.EntityUseAction.INTERACT) return;
            		npcs.get(event.getPacket().getIntegers().read(0)).onInteract(event.getPlayer());
            	}else if(mobNPCMap.containsKey(event.getPacket().getIntegers().read(0))) {
            		if(event.getPacket().getEntityUseActions().read(0) == EnumWrappers.EntityUseAction.INTERACT) return;
            		mobNPCMap.get(event.getPacket().getIntegers().read(0)).onInteract(event.getPlayer());
            	}
            }
        });
	}
	
	@EventHandler
	public void onRespawn(final PlayerRespawnEvent e) {
		// Spawning waits 20 ticks after respawn, and each player or database NPC then waits 5 more
		// ticks; mob NPCs are sent at once, as on join.
		BukkitRunnable runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				for(final PlayerNPC npc : _playerNPCMap.values()) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable() {
						@Override
						public void run() {
							if(npc instanceof PermissionPlayerNPC) {
								// A PermissionPlayerNPC spawns if the player holds its rank;
								// otherwise spawn is called once for each override rank the player
								// holds, so two matching overrides spawn it twice.
								if(!clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), ((PermissionPlayerNPC) npc).getRank(), false)) {
									for(Rank rank : ((PermissionPlayerNPC) npc).getOverrides()) {
										if(clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), rank, false)) {
											npc.spawn(e.getPlayer());
										}
									}
								}else {
									npc.spawn(e.getPlayer());
								}
							}else {
								npc.spawn(e.getPlayer());
							}
						}
					}, 5);
				}
				for(final DatabaseNPC npc : npcs.values()) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable() {
						@Override
						public void run() {
							npc.spawn(e.getPlayer());
						}
					}, 5);
				}
				for(final MobNPC npc : mobNPCMap.values()) {
					npc.spawn(e.getPlayer());
				}
			}
		};
		runnable.runTaskLater(this._plugin, 20);
		
		runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				// Runs 60 ticks after respawn, 35 after the 25-tick spawns, removing tab-list info
				// for player and database NPCs; mob NPCs are skipped.
				for(final PlayerNPC npc : _playerNPCMap.values()) {
					npc.sendRemoveInfoPacket(e.getPlayer());
				}
				for(final DatabaseNPC npc : npcs.values()) {
					npc.sendRemoveInfoPacket(e.getPlayer());
				}
			}
		};
		runnable.runTaskLater(this._plugin, 60);
	}
	
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		BukkitRunnable runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				for(final PlayerNPC npc : _playerNPCMap.values()) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable() {
						@Override
						public void run() {
							// Same permission rule as on respawn: the NPC's rank, or else each
							// matching override rank, triggers a spawn.
							if(npc instanceof PermissionPlayerNPC) {
								if(!clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), ((PermissionPlayerNPC) npc).getRank(), false)) {
									for(Rank rank : ((PermissionPlayerNPC) npc).getOverrides()) {
										if(clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), rank, false)) {
											npc.spawn(e.getPlayer());
										}
									}
								}else {
									npc.spawn(e.getPlayer());
								}
							}else {
								npc.spawn(e.getPlayer());
							}
						}
					}, 5);
				}
				for(final DatabaseNPC npc : npcs.values()) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable() {
						@Override
						public void run() {
							npc.spawn(e.getPlayer());
						}
					}, 5);
				}
				for(final MobNPC npc : mobNPCMap.values()) {
					npc.spawn(e.getPlayer());
				}
			}
		};
		// The delay grows with the NPC count at 5 ticks each. For example, 4 player, 3 database
		// and 1 mob NPC give 40 ticks. The tab-list removal follows 60 ticks after it, so it never
		// comes before the player entries.
		int spawnDelay = 5 * (this._playerNPCMap.size() + this.npcs.size() + this.mobNPCMap.size());
		// With no NPCs at all the delay is 0, and the task runs on the next tick.
		runnable.runTaskLater(this._plugin, spawnDelay);
		
		runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				// Only player and database NPCs get their info entry removed; mob NPCs are left
				// out, as on respawn.
				for(final PlayerNPC npc : _playerNPCMap.values()) {
					npc.sendRemoveInfoPacket(e.getPlayer());
				}
				for(final DatabaseNPC npc : npcs.values()) {
					npc.sendRemoveInfoPacket(e.getPlayer());
				}
			}
		};
		runnable.runTaskLater(this._plugin, spawnDelay + 60);
	}
	
	/**
	 * Only registers the NPC; unlike addDatabaseNPC, nothing is spawned or saved, so it appears on
	 * a later join or respawn.
	 */
	public void addPlayerNPC(PlayerNPC npc) {
		this._playerNPCMap.put(npc.getEntityID(), npc);
	}

	public void addMobNPC(MobNPC npc) {
		this.mobNPCMap.put(npc.getEntityID(), npc);
	}
	
	public void addDatabaseNPC(final DatabaseNPC npc) {
		// Keyed by getEntityID, which is the id the packet listener and deleteNPC use.
		this.npcs.put(npc.getEntityID(), npc);
		for(Player online : Bukkit.getOnlinePlayers()) {
			npc.spawn(online);
		}
		// 40 ticks after spawning, tab entries are removed for players online at that moment, who
		// may differ from those it was spawned for.
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Player online : Bukkit.getOnlinePlayers()) {
					npc.sendRemoveInfoPacket(online);
				}
			}
		}.runTaskLater(this._plugin, 40);
		// Saving comes after the map entry is added, so the map passed to the database already
		// contains this NPC.
		this.saveNPC(npc);
	}
	
	/**
	 * Returns the live map, so changes made by callers affect click lookups and spawning.
	 */
	public Map<Integer, PlayerNPC> getPlayerNPCMap() {
		return _playerNPCMap;
	}
}
