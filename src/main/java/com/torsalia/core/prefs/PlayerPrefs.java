/*
 * Holds one client's preference flags in memory. The constructor stores the client and resets the
 * flags to defaults through loadPrefs. Plain setters change ordinary flags. The anticheat,
 * forcefield, vanish and hub-velocity setters first check the client's rank and quietly ignore the
 * call when it falls short. Getters only read the current values.
 */
package com.torsalia.core.prefs;

import com.torsalia.core.account.Client;
import com.torsalia.core.ranks.Rank;

public class PlayerPrefs {

	private boolean _levelDisplay;
	private boolean _chat;
	private boolean _messaging;
	private boolean _playerVisibility;
	private boolean _convertUppercase;
	private boolean _duels;
	private boolean _realTime;
	private boolean _antiCheat;
	private boolean _hubVelocity;
	private boolean _forcefield;
	private boolean _vanish;
	private boolean _disableGadgets;
	
	/**
	 * Owner of these prefs; the rank-gated setters read its rank on every call, so a rank change
	 * counts from the next set.
	 */
	private Client _client;
	
	public PlayerPrefs(Client client)
	{
		_client = client;
		loadPrefs();
	}
	
	/**
	 * Sets in-memory defaults only, with nothing read from storage here, so calling it again
	 * discards changes made through the setters.
	 */
	public void loadPrefs()
	{
		_chat = true;
		_messaging = true;
		_playerVisibility = true;
		_convertUppercase = false;
		_duels = true;
		_antiCheat = true;
		_forcefield = false;
		_vanish = false;
		_levelDisplay = true;
		_realTime = false;
		_hubVelocity = false;
	}
	
	public Client getClient()
	{
		return _client;
	}
	
	public boolean getChatEnabled()
	{
		return _chat;
	}
	
	public boolean getMessagingEnabled()
	{
		return _messaging;
	}
	
	public boolean getPlayerVisibilityEnabled()
	{
		return _playerVisibility;
	}
	
	public boolean getLevelDisplayEnabled()
	{
		return _levelDisplay;
	}
	
	public boolean getCapsEnabled()
	{
		return _convertUppercase;
	}
	
	public boolean getDuelsEnabled()
	{
		return _duels;
	}
	
	public boolean getAnticheatNotify()
	{
		return _antiCheat;
	}
	
	public boolean getForcefieldEnabled()
	{
		return _forcefield;
	}
	
	public boolean getVanishEnabled()
	{
		return _vanish;
	}
	
	public boolean getRealTimeEnabled()
	{
		return _realTime;
	}
	
	public boolean getHubVelocity()
	{
		return _hubVelocity;
	}
	
	public void setChatEnabled(boolean enabled)
	{
		_chat = enabled;
	}
	
	public void setMessagingEnabled(boolean enabled)
	{
		_messaging = enabled;
	}
	
	public void setVisibilityEnabled(boolean enabled)
	{
		_playerVisibility = enabled;
	}
	
	public void setCapsEnabled(boolean enabled)
	{
		_convertUppercase = enabled;
	}
	
	public void setDuelsEnabled(boolean enabled)
	{
		_duels = enabled;
	}
	
	public void setAnticheatNotify(boolean enabled)
	{
		// The flag changes only when hasRank(MOD) holds; otherwise the call is a no-op and the old
		// value stays, with no error.
		if(getClient().getRank().hasRank(Rank.MOD))
			_antiCheat = enabled;
	}
	
	public void setForcefield(boolean enabled)
	{
		Rank rank = getClient().getRank();
		// Accepted when hasRank(ADMIN) holds or the rank is exactly YT or MOJANG; any other rank
		// leaves the flag unchanged.
		if(getClient().getRank().hasRank(Rank.ADMIN) || rank == Rank.YT || rank == Rank.MOJANG)
			_forcefield = enabled;
	}
	
	public void setVanishEnabled(boolean enabled)
	{
		Rank rank = getClient().getRank();

		if(getClient().getRank().hasRank(Rank.ADMIN) || rank == Rank.YT || rank == Rank.MOJANG)
		_vanish = enabled;
		
	}
	
	public void setHubVelocity(boolean enabled)
	{
		Rank rank = getClient().getRank();
		// Looser than forcefield and vanish: hasRank(MOD) is enough, alongside the exact YT and
		// MOJANG ranks.
		if(getClient().getRank().hasRank(Rank.MOD) || rank == Rank.YT || rank == Rank.MOJANG)
			_hubVelocity = enabled;
	}
	
	public void setLevelDisplayEnabled(boolean enabled)
	{
		_levelDisplay = enabled;
	}
	
	public void setRealTimeEnabled(boolean enabled)
	{
		_realTime = enabled;
	}
}
