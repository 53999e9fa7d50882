/*
 * Kick button on the punish page. Its lore counts the target's previous kicks at level 0. A click
 * checks that the target is online by name, records a level 0 kick with zero duration off the main
 * thread, and closes the clicker's inventory at once.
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

public class KickButton extends InventoryGUIButton {
    private PunishPlayerPage page;

    public KickButton(PunishPlayerPage page) {
        super(page, new ItemStackBuilder(Material.CHAINMAIL_BOOTS).setName(UtilMessage.COLOR_HIGHLIGHT + "" + ChatColor.BOLD + "Issue Kick").setLore(C.GREEN + "Previous Offenses: " + C.WHITE + PunishGetterUtils.getPreviousOffenses(page.client, PunishType.KICK, 0)).build());
        this.page = page;
    }

    @Override
    public void clicked(final Player player, ClickType clickType) {
        // The online check goes by username through Bukkit.getPlayer; null means no matching
        // player is online, so nothing is recorded and the inventory stays open.
        if (Bukkit.getPlayer(page._username) == null) {
            UtilMessage.sendMessage("Punish", "You can't kick an offline player...", player);
            return;
        }
        //Record the kick off the main thread.
        Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable()
        {
            @Override
            public void run() {
                // This task is scheduled from inside the outer async task, so the kick is written
                // in a second async task.
                Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //Load the clients punishments.
                        PunishClient client = new PunishClient();
                        // A fresh PunishClient is loaded for the target's UUID before the kick is
                        // added, rather than reusing page.client.
                        page._punishManager.loadClient(client, page._uuid);
                        page._punishManager.addPunishment(page._uuid, page._username, player, page._reason, PunishType.KICK, 0, 0, System.currentTimeMillis());
                    }
                });
            }
        });
        // Closing does not wait for the kick to be written.
        player.closeInventory();
    }

}
