/*
 * History page of 54 slots that lists the target's punishments, with a back button in slot 4. Each
 * build reloads the record off the main thread, reverses the list, and fills slots 9 to 53. At
 * most 45 entries show, and the first row holds only the back button.
 */
package com.torsalia.core.punish.gui;

import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.Punishment;
import com.torsalia.core.utils.UtilPlugin;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;

public class PunishPlayerHistoryPage extends InventoryGUIPage {
    /**
     * The client argument is not stored; buildPage loads its own copy of the record.
     */
    public PunishPlayerHistoryPage(PunishGUI gui, PunishClient client) {
        super(gui, 54, "Punish History");
    }

    @Override
    public void buildPage() {
        addButton(4, new BackButton(this));
        final PunishGUI gui = getGUI();
        if (_gui != null) {
            Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    //Load the clients punishments.
                    PunishClient client = new PunishClient();
                    gui._punishManager.loadClient(client, gui._uuid);
                    final List<Punishment> punishmentList = client.getAllPunishments();
                    // Reversed, so entries appear in the opposite order to getAllPunishments.
                    Collections.reverse(punishmentList);
                    // The buttons go into the page's inventory and map on the main thread.
                    Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            int pos = 9;
                            for (Punishment activePunishment : punishmentList) {
                                // Stops at 54, one past the last slot, so a 50-entry list fills
                                // slots 9 to 53 and leaves out its last 5.
                                if (pos == 54)
                                    break;
                                addButton(pos, new HistoryItemButton(PunishPlayerHistoryPage.this, activePunishment));
                                pos++;
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public PunishGUI getGUI() {
        // Narrows the stored GUI to PunishGUI so buttons can read its public fields.
        return (PunishGUI) _gui;
    }
}
