/*
 * Admin-ranked command that empties inventories: the sender's own with no arguments, every online
 * player's with "all", or one named player's, telling both sender and target.
 */
package com.torsalia.core.give.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ClearCommand extends CommandBase {
    public ClearCommand() {
        super(Rank.ADMIN, "<all|player>", new Rank[0], "clear", "c");
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if(args.length == 0) {
            commandSender.getInventory().clear();
            UtilMessage.sendMessage("Inventory", "You cleared your Inventory!", commandSender);
        } else if (args.length == 1) {
            // The sender is online too, so with "all" they receive both the per-player notice and
            // the summary line.
            if(args[0].equalsIgnoreCase("all")) {
                Bukkit.getOnlinePlayers().forEach(player -> player.getInventory().clear());
                Bukkit.getOnlinePlayers().forEach(player -> UtilMessage.sendMessage("Inventory", ChatColor.AQUA + commandSender.getName() + ChatColor.GRAY + " cleared your Inventory!", player));
                UtilMessage.sendMessage("Inventory", "You cleared Everyone's Inventory!", commandSender);
            } else {
                // Bukkit.getPlayer matches online names by prefix, so a partial name can select a
                // player; an unmatched name, like two or more arguments, does nothing and sends no
                // message.
                Player player = Bukkit.getPlayer(args[0]);
                if(player != null) {
                    player.getInventory().clear();
                    UtilMessage.sendMessage("Inventory", ChatColor.AQUA + commandSender.getName() + ChatColor.GRAY + " cleared your Inventory!", player);
                    UtilMessage.sendMessage("Inventory", "You cleared " + ChatColor.AQUA + player.getName() + "'s Inventory!", commandSender);
                }
            }
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return null;
    }
}
