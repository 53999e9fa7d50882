/*
 * Keeps one in-memory client record per online player, keyed by name, and connects it to the
 * database. On join it registers a fresh client and starts an asynchronous load. When the load
 * reports back, it activates each cosmetic that was stored as active. The database settings are
 * read again from the plugin config on every call.
 */
package com.torsalia.core.cosmetics.backend;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class CosmeticsBackend extends MiniPlugin {
	CosmeticsManager _manager;
	private HashMap<String, CosmeticsClient> _clientMap = new HashMap<>();
	
	public CosmeticsBackend(CosmeticsManager manager) {
		super("Cosmetics Backend", manager.getPlugin(), manager.getCommandManager());
		_manager = manager;
	}

	@Override
	public void onEnable() {
		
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
	
	public CosmeticsClient getClient(String player) {
		return _clientMap.get(player);
	}
	
	public void updateActiveCosmetics(CosmeticsClient client) {
		// Only the active list is written here; owned cosmetics are not saved by this method.
		CosmeticsDatabase database = new CosmeticsDatabase(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
		database.updateActiveCosmetics(client, client.getActiveCosmetics());
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		CosmeticsDatabase database = new CosmeticsDatabase(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
		CosmeticsClient client = new CosmeticsClient(e.getPlayer(), this);
		// The client is mapped before the load starts, so getClient finds it right away, though
		// its lists stay empty until the load fills them.
		_clientMap.put(e.getPlayer().getName(), client);
		database.fillClient(client);
	}
	
	public void loaded(CosmeticsClient client) {
		// The loop runs over a copy, so any change to the client's active list during activation
		// cannot disturb it.
		List<CosmeticType> playerCosmetics = new ArrayList<>(client.getActiveCosmetics());
		for(CosmeticType type : playerCosmetics) {
			_manager.activate(client.getPlayer(), type);
		}
	}
	
}
