/*
 * Builds the rank perks menu in a 54-slot inventory, choosing which preference toggles to show
 * from the viewing player's rank. Each preference is shown as a pair: an item toggler in the top
 * row and a plain toggler directly beneath it, nine slots further on. Both buttons are built from
 * the same current preference value and the same key string. Moderators, admins and the YT rank
 * each get their own layout, and every other rank sees only the back button.
 */
package com.torsalia.core.prefs.gui.page;

import com.torsalia.core.account.Client;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.prefs.PlayerPrefs;
import com.torsalia.core.prefs.gui.PrefsGUI;
import com.torsalia.core.prefs.gui.button.BackButton;
import com.torsalia.core.prefs.gui.button.ItemToggler;
import com.torsalia.core.prefs.gui.button.Toggler;
import com.torsalia.core.ranks.Rank;

import org.bukkit.Material;

public class ExtraPerksPage extends InventoryGUIPage {
	public ExtraPerksPage(PrefsGUI gui) {
		// Fifty-four slots is six rows of nine, so slot 49, used for the back button, is the
		// centre of the bottom row.
		super(gui, 54, "Rank Perks");
	}

	@Override
	public void buildPage() {
		PrefsGUI gui = (PrefsGUI)_gui;
		if(_gui != null) {
			// Preferences are read from the client each time the page is built, so a rebuild shows
			// the current state of every toggle.
			Client client = gui.clientManager.getClient(gui.player);
			PlayerPrefs prefs = client.getPlayerPrefs();
			// The negated admin check limits this branch to moderators who are not admins, and an
			// admin always falls through to the next branch instead. This layout uses two columns,
			// at slots 2 and 6.
			if(client.getRank().hasRank(Rank.MOD) && !client.getRank().hasRank(Rank.ADMIN)) {
				addButton(2, new ItemToggler(this, gui, prefs.getAnticheatNotify(), "Anticheat", "See notifications when players are hacking", Material.CACTUS, "anticheat"));
				addButton(11, new Toggler(this, gui, prefs.getAnticheatNotify(), "Anticheat", "See notifications when players are hacking", "anticheat"));
				
				addButton(6, new ItemToggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be effected by gadgets", Material.CARROT_STICK, "hubvelocity"));
				addButton(15, new Toggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be effected by gadgets", "hubvelocity"));
			} else if(client.getRank().hasRank(Rank.ADMIN)) {
				addButton(0, new ItemToggler(this, gui, prefs.getAnticheatNotify(), "Anticheat", "See notifications when players are hacking", Material.CACTUS, "anticheat"));
				addButton(9, new Toggler(this, gui, prefs.getAnticheatNotify(), "Anticheat", "See notifications when players are hacking", "anticheat"));
				
				addButton(2, new ItemToggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be effected by gadgets", Material.CARROT_STICK, "hubvelocity"));
				addButton(11, new Toggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be effected by gadgets", "hubvelocity"));
				
				addButton(4, new ItemToggler(this, gui, prefs.getForcefieldEnabled(), "Forcefield", "Doesn't let players croud around you in lobbies", Material.TNT, "forcefield"));
				addButton(13, new Toggler(this, gui, prefs.getForcefieldEnabled(), "Forcefield", "Doesn't let players croud around you in lobbies", "forcefield"));
				
				addButton(6, new ItemToggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", Material.GLASS, "invisible"));
				addButton(15, new Toggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", "invisible"));
				
				// Disable Gadgets has no stored preference to read, so both of its buttons start
				// from a literal false.
				addButton(8, new ItemToggler(this, gui, false, "Disable Gadgets", "Coming SoonTM", Material.REDSTONE_TORCH_ON, "gadgets"));
				addButton(17, new Toggler(this, gui, false, "Disable Gadgets", "Coming SoonTM", "gadgets"));
			} else if(client.getRank() == Rank.YT) {
				addButton(1, new ItemToggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be affacted by gadgets", Material.CARROT_STICK, "hubvelocity"));
				addButton(10, new Toggler(this, gui, prefs.getHubVelocity(), "Ignore Hub Velocity", "Enable this if you don't want to be affacted by gadgets", "hubvelocity"));
				
				addButton(4, new ItemToggler(this, gui, prefs.getForcefieldEnabled(), "Forcefield", "Doesn't let players croud around you in lobbies", Material.TNT, "forcefield"));
				addButton(13, new Toggler(this, gui, prefs.getForcefieldEnabled(), "Forcefield", "Doesn't let players croud around you in lobbies", "forcefield"));
				
				addButton(7, new ItemToggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", Material.GLASS, "invisible"));
				addButton(16, new Toggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", "invisible"));
			}
			// This is added outside the rank branches, so every rank gets a way back, even one
			// that matched none of them.
			addButton(49, new BackButton(this, gui));
		}
	}
}
