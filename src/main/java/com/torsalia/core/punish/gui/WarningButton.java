/*
 * Issues a warning against the page's target with level 0 and duration 0. The button's lore counts
 * the target's previous warnings. A click is refused with a message unless an online player has
 * the target's username. Otherwise the target's punish data is loaded into a new PunishClient and
 * the warning is added through the page's punish manager inside nested asynchronous tasks, while
 * the menu closes at once.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishGetterUtils;
import com.torsalia.core.punish.PunishType;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class WarningButton extends InventoryGUIButton
{
	private PunishPlayerPage page;

	public WarningButton(PunishPlayerPage page)
	{
		super(page, new ItemStackBuilder(Material.BLAZE_POWDER)
				.setName(UtilMessage.COLOR_HIGHLIGHT + ChatColor.BOLD + "Issue Warning")
				.setLore(C.GREEN + "Previous Offenses: " + C.WHITE + PunishGetterUtils.getPreviousOffenses(page.client, PunishType.WARNING, 0))
				.build());

		this.page = page;
	}

	@Override
	public void clicked(final Player player, ClickType type)
	{
		// The online check looks the player up by username, not UUID. On failure the method
		// returns before closeInventory, so the menu stays open.
		if(Bukkit.getPlayer(page._username) == null)
		{
			UtilMessage.sendMessage("Punish", "You can't warn an offline player...", player);
			return;
		}

		Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable() {
			
			@Override
			public void run() {
				Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable() {
					
					@Override
					public void run() {
						// A fresh PunishClient is loaded by UUID here instead of reusing
						// page.client.
						PunishClient client = new PunishClient();
						page._punishManager.loadClient(client, page._uuid);
						page._punishManager.addPunishment(page._uuid, page._username, player, page._reason, PunishType.WARNING, 0, 0, System.currentTimeMillis());
					}
				});
			}
		});


		player.closeInventory();
	}
}
