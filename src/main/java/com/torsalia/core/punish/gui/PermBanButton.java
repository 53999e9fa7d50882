/*
 * Permanent ban button on the punish page. Its lore counts the target's previous level 6 bans. A
 * click closes the clicker's inventory, then off the main thread checks the clicker's rank and
 * records a ban at level 6 with a duration of -1 hours, the value paired here with the Permanent
 * label.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishGetterUtils;
import com.torsalia.core.punish.PunishType;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class PermBanButton extends InventoryGUIButton {
    private PunishPlayerPage page;

    public PermBanButton(PunishPlayerPage page) {
        super(page, new ItemStackBuilder(Material.REDSTONE_BLOCK).setName(UtilMessage.COLOR_HIGHLIGHT + "" + ChatColor.BOLD + "Issue Permanent Ban")
                .setLore(C.GREEN + "Duration: " + C.WHITE + "Permanent",
                         C.GREEN + "Previous Offenses: " + C.WHITE + PunishGetterUtils.getPreviousOffenses(page.client, PunishType.BAN, 6))
                .build());
        this.page = page;
    }

    @Override
    public void clicked(final Player player, ClickType clickType) {
        //Asynchronously add the ban here.
        Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable() {
            @Override
            public void run()
            {
                // Like the severity buttons above level 2, only moderators and up may issue it.
                if (!page._punishManager._clientManager.getClient(player).getRank().hasRank(Rank.MOD)) {
                    UtilMessage.sendMessage("Punish", C.RED + "You cannot issue level 6 punishments.", player);
                    return;
                }
                //Load the clients punishments.
                PunishClient client = new PunishClient();
                // The target's record is loaded into a fresh PunishClient before the ban is added.
                page._punishManager.loadClient(client, page._uuid);
                // Arguments are level 6, duration -1 and the current time as the start.
                page._punishManager.addPunishment(page._uuid, page._username, player, page._reason, PunishType.BAN, 6, -1, System.currentTimeMillis());
            }
        });
        player.closeInventory();
    }

}
