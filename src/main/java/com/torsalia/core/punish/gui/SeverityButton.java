/*
 * Each severity button stands for one level of a mute or ban. Its ink-sack data value, name,
 * duration and previous-offense count come from the page's punish client when the button is built.
 * A click checks the clicker's rank and records the punishment through the page's punish manager
 * off the main thread, while the menu is closed at once.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.account.Client;
import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.punish.PunishGetterUtils;
import com.torsalia.core.punish.PunishType;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;
import com.torsalia.core.utils.UtilTime;

import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class SeverityButton extends InventoryGUIButton
{

	PunishPlayerPage _page;
	int _level;
	PunishType _type;

	/**
	 * The duration shown is the hours value times 3600000, formatted by UtilTime.getTime. For
	 * example, 3 hours becomes 10800000 ms. The lore reflects the client data as it was when the
	 * page was built.
	 */
	public SeverityButton(PunishPlayerPage page, int level, PunishType type)
	{

		// 3600000 ms per hour
		super(page, new ItemStackBuilder(Material.INK_SACK, 1, PunishGetterUtils.getDataFromLevel(level))
				.setName(C.AQUA + C.BOLD + "Level " + level + " " + WordUtils.capitalizeFully(type.toString().toLowerCase()))
				.setLore(C.GREEN + "Duration: " + C.WHITE + UtilTime.getTime(PunishGetterUtils.getPunishTimeInHours(page.client, type, level) * 3600000L, UtilTime.TimeUnit.FIT, 1),
						C.GREEN + "Previous Offenses: " + C.WHITE + PunishGetterUtils.getPreviousOffenses(page.client, type, level)).build());

		_page = page;
		_level = level;
		_type = type;
	}

	@Override
	public void clicked(Player player, ClickType type)
	{
		// The rank check and addPunishment run in an asynchronous task. closeInventory below is
		// called straight after scheduling, not after the punishment is saved.
		Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable() {

			@Override
			public void run()
			{
				if(!canClick(player)){
					UtilMessage.sendMessage("Punish", C.RED + "You cannot issue level " + _level + " punishments.", player);
					return;
				}
				// Set only when the rank check passes, so a refused click leaves the page's level
				// unchanged.
				_page.level = _level;
				// The duration is worked out again from the page's client at click time, and the
				// start time is the moment the task runs.
				_page._punishManager.addPunishment(
						_page._uuid,
						_page._username,
						player,
						_page._reason, _type, _level, PunishGetterUtils.getPunishTimeInHours(_page.client, _type, _level),
						System.currentTimeMillis());
			}
		});

		player.closeInventory();
	}

	// Moderators may issue any level, everyone else only levels up to 2
	public boolean canClick(Player player)
	{
		// hasRank(MOD) compares ordinals, so it is true for OWNER, ADMIN and MOD. A HELPER
		// clicking level 3 fails both checks and gets the refusal message.
		Client client = _page._punishManager._clientManager.getClient(player);

		if(client.getRank().hasRank(Rank.MOD))
		{
			return true;
		}

		if(_level <= 2)
		{
			return true;
		}

		return false;
	}
}
