/*
 * Builds the main preferences menu: three toggles every player sees, an extra vanish toggle for
 * admins, and a button leading to the perks page for moderator and YT ranks. As on the perks page,
 * each preference is an item toggler with a plain toggler nine slots below it, in the next row.
 * The two buttons share the same value and key.
 */
package com.torsalia.core.prefs.gui.page;

import com.torsalia.core.account.Client;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.prefs.PlayerPrefs;
import com.torsalia.core.prefs.gui.PrefsGUI;
import com.torsalia.core.prefs.gui.button.ExtraPerksButton;
import com.torsalia.core.prefs.gui.button.ItemToggler;
import com.torsalia.core.prefs.gui.button.Toggler;
import com.torsalia.core.ranks.Rank;

import org.bukkit.Material;

public class PrefsPage extends InventoryGUIPage {

	public PrefsPage(PrefsGUI gui) {
		super(gui, 54, "Prefs");
	}

	@Override
	public void buildPage() {
		PrefsGUI gui = (PrefsGUI)_gui;
		if(_gui != null) {
			Client client = gui.clientManager.getClient(gui.player);
			PlayerPrefs prefs = client.getPlayerPrefs();
			
			// Chat, messaging and player visibility sit in columns 2, 4 and 6 of the top row for
			// every rank.
			addButton(2, new ItemToggler(this, gui, prefs.getChatEnabled(), "Chat", "Do you want to see chat from other players?", Material.PAPER, "chat"));
			addButton(11, new Toggler(this, gui, prefs.getChatEnabled(), "Chat", "Do you want to see chat from other players?", "chat"));
			
			addButton(4, new ItemToggler(this, gui, prefs.getMessagingEnabled(), "Messaging", "Should players be able to message you?", Material.SIGN, "messaging"));
			addButton(13, new Toggler(this, gui, prefs.getMessagingEnabled(), "Messaging", "Should players be able to message you?", "messaging"));
			
			addButton(6, new ItemToggler(this, gui, prefs.getPlayerVisibilityEnabled(), "Player Visibility", "Do you want to see other players?", Material.WATCH, "playervis"));
			addButton(15, new Toggler(this, gui, prefs.getPlayerVisibilityEnabled(), "Player Visibility", "Do you want to see other players?", "playervis"));
			
			if(client.getRank().hasRank(Rank.ADMIN)) {
				// Vanish uses the same "invisible" key as the perks page. Here it is placed in the
				// centre column of the fourth and fifth rows, at slots 31 and 40.
				addButton(31, new ItemToggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", Material.GLASS, "invisible"));
				addButton(40, new Toggler(this, gui, prefs.getVanishEnabled(), "Vanish", "Should players be able to see you?", "invisible"));
			}
			// Ranks with perks reach the extra-perks page (page 1) from the bottom row.
			if(client.getRank().hasRank(Rank.MOD) || client.getRank() == Rank.YT) {
				addButton(49, new ExtraPerksButton(this));
			}
		}
	}

}
