/*
 * Shows one past punishment on the history page, using the item PunishGetterUtils builds for it. A
 * left click prints that punishment's details to the clicker in chat. A shift-left click on a
 * punishment that is not yet removed may remove it: the punishment is marked removed in memory,
 * and the removal is written through a new Database built from the plugin config. The manager's
 * cached record is refreshed when the write calls back, and each online player passing
 * hasRank(Rank.HELPER) is told.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.punish.PunishGetterUtils;
import com.torsalia.core.punish.Punishment;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilTime;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.plugin.java.JavaPlugin;

public class HistoryItemButton extends InventoryGUIButton {
    private Punishment _punishment;
    private PunishPlayerHistoryPage _page;

    public HistoryItemButton(PunishPlayerHistoryPage page, Punishment punishment) {
        super(page, PunishGetterUtils.getItem(punishment));
        _punishment = punishment;
        _page = page;
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
        if (clickType == ClickType.LEFT) {
            UtilMessage.sendMessage("Punish", "Showing punishment for: " +
            UtilMessage.COLOR_HIGHLIGHT + _page.getGUI()._username, player);
            UtilMessage.sendMessage("Punish", "Type: " +
            UtilMessage.COLOR_HIGHLIGHT + _punishment.getType(), player);
            // Level and length are printed only for types whose requiresTime flag is set.
            if (_punishment.getType().requiresTime) {
                UtilMessage.sendMessage("Punish", "Level: " +
                UtilMessage.COLOR_HIGHLIGHT + _punishment.getLevel(), player);
                // Stored hours become milliseconds for UtilTime, for example 24 hours × 3,600,000
                // = 86,400,000 ms.
                UtilMessage.sendMessage("Punish", "Time: " +
                UtilMessage.COLOR_HIGHLIGHT + UtilTime.getTime(_punishment.getHours() * 3600000L, UtilTime.TimeUnit.FIT, 1), player);
            }
            UtilMessage.sendMessage("Punish", "Issued on: " +
            UtilMessage.COLOR_HIGHLIGHT + UtilTime.getFormattedTime(_punishment.getPunishStart(), true, true), player);
            UtilMessage.sendMessage("Punish", "Staff: " +
            UtilMessage.COLOR_HIGHLIGHT + _punishment.getPunisher(), player);
            UtilMessage.sendMessage("Punish", "Reason: " +
            UtilMessage.COLOR_HIGHLIGHT + _punishment.getReason(), player);
            // Removal details follow a blank line and appear only for punishments already removed.
            if (_punishment.isRemoved()) {
                player.sendMessage("");
                UtilMessage.sendMessage("Punish", "Removed by: " +
                UtilMessage.COLOR_HIGHLIGHT + _punishment.getRemover(), player);
                UtilMessage.sendMessage("Punish", "Remove reason: " +
                UtilMessage.COLOR_HIGHLIGHT + _punishment.getRemoveReason(), player);
            }
        }
        else if (clickType == ClickType.SHIFT_LEFT && !_punishment.isRemoved()) {
            // Removal is allowed for ADMIN rank or for the staff member whose UUID issued the
            // punishment. A rank whose name contains "Sr.Mod" may remove only levels below 6,
            // which excludes the level 6 permanent ban and mute. Any other clicker gets no
            // response.
            Rank removerRank = _page.getGUI()._punishManager._clientManager.getClient(player).getRank();
            if (removerRank.hasRank(Rank.ADMIN) || player.getUniqueId().toString().equals(_punishment.getPunisherUUID().toString())) {
                // The reason used is the one given to the punish command, not a separately typed
                // one.
                removePunishment(player, _page.getGUI()._reason);
                return;
            }
            else if (removerRank.getName().contains("Sr.Mod") && _punishment.getLevel() < 6) {
                removePunishment(player, _page.getGUI()._reason);
                return;
            }
        }
    }

    /**
     * Goes by the GUI's reason, so a removal goes through only when the punish command was given a
     * reason; otherwise the remover gets the warning message and nothing changes.
     */
    public void removePunishment(Player remover, final String reason) {
        _page.getGUI()._punishManager._clientManager.getClient(remover);
        if (_page.getGUI()._reason != null && _page.getGUI()._reason.length() != 0) {
            // Both setRemoved calls run before the database write, so the in-memory punishment
            // already reads as removed before the callback fires.
            _punishment.setRemoved(remover.getName(), _page.getGUI()._reason);
            _punishment.setRemoved(true);
            final PunishGUI gui = _page.getGUI();
            //Save auto.
            JavaPlugin plugin = _page.getGUI().getPlugin();
            Database db = new Database(plugin.getConfig().getString("address"), plugin.getConfig().getString("username"), plugin.getConfig().getString("password"), plugin.getConfig().getString("database-name"), plugin);
            db.removePunishment(new Callback<Boolean>() {

                @Override
                public void run(Boolean result)
                {
                    // Refreshes the cached punishments once the removal is written.
                    gui._punishManager.refreshPlayer(gui._username, gui._uuid);
                }	
            }, remover.getUniqueId(), reason, _punishment);
            // The client lookup runs for each online player, and only those passing
            // hasRank(Rank.HELPER) see the announcement.
            for (Player pl : Bukkit.getOnlinePlayers()) {
                ClientManager cm = _page.getGUI()._punishManager._clientManager;
                if (cm.getClient(pl).getRank().hasRank(Rank.HELPER)) {
                    UtilMessage.sendMessage("Punish", UtilMessage.COLOR_HIGHLIGHT
                    + remover.getName() + UtilMessage.COLOR_MESSAGE + " removed " +
                    UtilMessage.COLOR_HIGHLIGHT + _page.getGUI()._username + "'s " +
                    UtilMessage.COLOR_MESSAGE + _punishment.getType().noun +
                    " for " + UtilMessage.COLOR_HIGHLIGHT + _page.getGUI()._reason, pl);
                }
            }
            remover.closeInventory();
        }
        else
            UtilMessage.sendMessage("Punish", "You can't punish without a reason!", remover);
    }

}
