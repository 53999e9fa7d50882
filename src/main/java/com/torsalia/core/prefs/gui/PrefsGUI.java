/*
 * Settings menu for one player, built on InventoryGUI. Its pages, the main prefs page and the
 * extra perks page, are added from a scheduled task. Toggle buttons call togglePref, which inverts
 * the value the button showed, writes the result to the database, and then applies it to the
 * player's in-memory PlayerPrefs, where the rank checks in the setters still apply.
 */
package com.torsalia.core.prefs.gui;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.inventorygui.InventoryGUI;
import com.torsalia.core.prefs.PrefsManager;
import com.torsalia.core.prefs.gui.page.ExtraPerksPage;
import com.torsalia.core.prefs.gui.page.PrefsPage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PrefsGUI extends InventoryGUI {

	public JavaPlugin plugin;
	public Player player;
	public PrefsManager prefsManager;
	public ClientManager clientManager;
	public PrefsGUI(Player p, JavaPlugin plugin, PrefsManager manager) 
	{
		super(p, plugin);
		this.plugin = plugin;
		this.player = p;
		this.prefsManager = manager;
		this.clientManager = prefsManager.clientManager;
	}

	@Override
	public void buildPages() 
	{			
		// Pages are added on the server thread in a later tick, PrefsPage first and ExtraPerksPage
		// second; the back and extra-perks buttons open pages 0 and 1.
		Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
	     public void run() {
	    	addPage(new PrefsPage(PrefsGUI.this));
	    	addPage(new ExtraPerksPage(PrefsGUI.this));
	     }
		});
	}
	
	/**
	 * The to argument is the state the button displayed, not the target: to=true is flipped to
	 * false, stored as the string "false", and passed to the matching setter.
	 */
	public void togglePref(String uuid, String pref, boolean to)
	{
		// A new Database is built on each toggle from the address, username, password and
		// database-name keys of the plugin config.
		Database db = new Database(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
		boolean toUpdate = toggleBoolean(to);
		db.updatePref(uuid, pref, boolToString(toUpdate));
		
		// A pref name matching no case still reaches the database but leaves the in-memory prefs
		// unchanged.
		switch(pref)
		{
			case "chat":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setChatEnabled(toUpdate);
				break;
			case "realtime":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setRealTimeEnabled(toUpdate);
				break;
			case "playervis":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setVisibilityEnabled(toUpdate);
				break;
			case "leveldisplay":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setLevelDisplayEnabled(toUpdate);
				break;
			case "duels":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setDuelsEnabled(toUpdate);
				break;
			case "anticheat":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setAnticheatNotify(toUpdate);
				break;
			case "messaging":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setMessagingEnabled(toUpdate);
				break;
			case "uppercase":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setCapsEnabled(toUpdate);
				break;
			case "invisible":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setVanishEnabled(toUpdate);
				break;
			case "forcefield":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setForcefield(toUpdate);
				break;	
			case "hubvelocity":
				clientManager.getClient(getPlayer()).getPlayerPrefs().setHubVelocity(toUpdate);
				break;
		}
	
	}
	
	public String boolToString(boolean b)
	{
		return (b) ? "true" : "false";
	}
	
	public boolean toggleBoolean(boolean bool)
	{
		return (bool) ? false : true;
	}
}
