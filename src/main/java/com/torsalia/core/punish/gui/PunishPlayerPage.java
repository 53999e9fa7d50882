/*
 * Builds the six-row, 54-slot punishment menu for one target player and keeps the target's name,
 * UUID, reason, punish data and the staff member's player in public fields that the menu's buttons
 * read when clicked. The layout is placed inside a main-thread task. Empty slots first get a
 * filler pane chosen by row, then action, label and severity buttons go on fixed slots.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.inventorygui.custom.GlassFillerButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishManager;
import com.torsalia.core.punish.PunishType;
import com.torsalia.core.utils.C;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class PunishPlayerPage extends InventoryGUIPage
{

	/**
	 * These fields are public because SeverityButton and WarningButton read the target's details
	 * straight from the page when they add a punishment.
	 */
	public String _username;
	public UUID _uuid;
	public String _reason;
	public PunishManager _punishManager;
	public Player player;
	public PunishClient client;
	/**
	 * Starts at 1 and is overwritten by SeverityButton with the clicked level, but only after that
	 * button's rank check passes.
	 */
	public double level = 1;

	public PunishPlayerPage(PunishGUI gui, Player player, PunishClient client, String username, UUID uuid, String reason, PunishManager punishManager)
	{
		super(gui, 54, "Punish " + username);
		this.client = client;
		_username = username;
		_uuid = uuid;
		_reason = reason;
		_punishManager = punishManager;
		level = 1;
		this.player = player;
	}

	@Override
	public void buildPage()
	{
		// runTask runs the body on the server's main thread at a later tick, so buildPage returns
		// before any slot is filled.
		Bukkit.getServer().getScheduler().runTask(_gui.getPlugin(), new Runnable()
		{

			@Override
			public void run()
			{
				// Rows are nine-slot ranges: 0-8, 9-17, 18-26, 27-35, 36-44 and 45-53. Each range
				// gets its own filler data value. Slots that already hold a button are skipped.
				for (int i = 0; i < _inventory.getSize(); i++)
				{
					if (getButton(i) == null)
					{
						if (i < 9)
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 14));
						}
						else if (i < 18)
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 1));
						}
						else if (i < 27)
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 4));
						}
						else if (i < 36)
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 5));
						}
						else if (i < 45)
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 11));
						}
						else
						{
							addButton(i, new GlassFillerButton(PunishPlayerPage.this, (byte) 10));
						}
					}
				}

				// The fixed buttons are added after the filler loop, so these slots are handed to
				// addButton a second time, now with the real button.
				addButton(0, new PlayerHeadButton(PunishPlayerPage.this, _username, _reason));
				addButton(1, new HistoryButton(PunishPlayerPage.this));
				addButton(17, new PermMuteButton(PunishPlayerPage.this));
				addButton(26, new PermBanButton(PunishPlayerPage.this));
				addButton(35, new WarningButton(PunishPlayerPage.this));
				addButton(44, new KickButton(PunishPlayerPage.this));
				// Plain row labels: the mute row starts at slot 18 and the ban row at slot 36.
				// Their clicked methods do nothing, so pressing them has no effect.
				addButton(18, new InventoryGUIButton(PunishPlayerPage.this, new ItemStackBuilder(Material.PAPER).setName(C.AQUA + C.BOLD + "Temporary Mutes").build())
				{
					@Override
					public void clicked(Player player, ClickType type) {}
				});

				addButton(36, new InventoryGUIButton(PunishPlayerPage.this, new ItemStackBuilder(Material.IRON_SWORD).setName(C.AQUA + C.BOLD + "Temporary Bans").build())
				{
					@Override
					public void clicked(Player player, ClickType type) {}
				});

				// Mute levels 1 to 5 sit in slots 19-23, just right of the mute label. Ban levels
				// 1 to 5 sit in slots 37-41, right of the ban label.
				addButton(19, new SeverityButton(PunishPlayerPage.this, 1, PunishType.MUTE));
				addButton(20, new SeverityButton(PunishPlayerPage.this, 2, PunishType.MUTE));
				addButton(21, new SeverityButton(PunishPlayerPage.this, 3, PunishType.MUTE));
				addButton(22, new SeverityButton(PunishPlayerPage.this, 4, PunishType.MUTE));
				addButton(23, new SeverityButton(PunishPlayerPage.this, 5, PunishType.MUTE));
				addButton(37, new SeverityButton(PunishPlayerPage.this, 1, PunishType.BAN));
				addButton(38, new SeverityButton(PunishPlayerPage.this, 2, PunishType.BAN));
				addButton(39, new SeverityButton(PunishPlayerPage.this, 3, PunishType.BAN));
				addButton(40, new SeverityButton(PunishPlayerPage.this, 4, PunishType.BAN));
				addButton(41, new SeverityButton(PunishPlayerPage.this, 5, PunishType.BAN));
			}
		});
	}
}
