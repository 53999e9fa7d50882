/*
 * Per-player record of owned and active cosmetic types. The getters return the live lists, which
 * the database loader and commands fill in place, and loaded hands control back to the backend
 * once loading ends.
 */
package com.torsalia.core.cosmetics.backend;

import com.torsalia.core.cosmetics.CosmeticType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CosmeticsClient {
	private List<CosmeticType> _ownedCosmetics = new ArrayList<>();
	private List<CosmeticType> _activatedCosmetics = new ArrayList<>();
	private Player _player;
	private CosmeticsBackend _backend;

	public CosmeticsClient(Player player, CosmeticsBackend backend) {
		_player = player;
		_backend = backend;
	}
	
	public Player getPlayer() {
		return _player;
	}
	
	public List<CosmeticType> getOwnedCosmetics() {
		return _ownedCosmetics;
	}
	
	public List<CosmeticType> getActiveCosmetics() {
		return _activatedCosmetics;
	}
	
	public void loaded() {
		_backend.loaded(this);
	}
}
