/*
 * Builds one item stack from command arguments and adds it to one online player's inventory or to
 * every online player's. Arguments are read in order: target, material name, optional amount, then
 * any number of enchant:level pairs; each step either stops with a message or refines the stack
 * before delivery. Tab completion offers names that depend on how many arguments have been given.
 */
package com.torsalia.core.give.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.give.GiveManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCommand extends CommandBase {

    public GiveCommand(GiveManager manager) {
        super(Rank.ADMIN, "<player / all> <item> <amount> [enchant:amount...]", new Rank[0], "give", "g", "i", "item");
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        // A target and an item are both required; with fewer arguments only the usage is printed.
        if (args.length <= 1) {
            UtilMessage.sendMessage("Give", getCompleteUsage(), commandSender);
            return;
        }

        // Linear, case-insensitive scan of enum names, so "diamond_sword" finds DIAMOND_SWORD.
        Material material = null;
        for (Material m : Material.values())
            if (m.toString().equalsIgnoreCase(args[1])) {
                material = m;
                break;
            }
        if (material == null) {
            UtilMessage.sendMessage("Give", "Invalid item!", commandSender);
            return;
        }

        ItemStack stack = new ItemStack(material);

        int amount = 1;
        // The amount is clamped to 1..64: 0 becomes 1 and 100 becomes 64; without a third argument
        // it stays 1.
        if (args.length >= 3) {
            try {
                amount = Integer.parseInt(args[2]);
                if (amount < 1) {
                    amount = 1;
                }
                if (amount > 64) {
                    amount = 64;
                }
            } catch (Exception e) {
                UtilMessage.sendMessage("Give", "Invalid number of items!", commandSender);
                return;
            }
        }
        stack.setAmount(amount);

        if (args.length > 3) {
            // Example: "sharpness:5" splits into "sharpness" and 5 and looks up SHARPNESS. Each
            // bad pair, such as one with no colon, is caught on its own, reports a message, and
            // the loop moves on to the next.
            for (int i = 3; i < args.length; i++) {
                try {
                    String enc = args[i].split(":")[0];
                    int pwr = Integer.parseInt(args[i].split(":")[1]);
                    stack.addUnsafeEnchantment(Enchantment.getByName(enc.toUpperCase()), pwr);
                } catch (Exception e) {
                    UtilMessage.sendMessage("Give", "There was a problem adding enchantments", commandSender);
                }
            }
        }

        // Each recipient receives a copy of the stack, since addItem may lower the amount of the
        // stack it is given.
        if (args[0].equalsIgnoreCase("all")) {
            // The item text is the enum name with underscores replaced; capitalize only raises the
            // first letter, so DIAMOND_SWORD prints as "DIAMOND SWORD", after the clamped amount.
            UtilMessage.sendMessage("Give", "You gave everyone " + UtilMessage.COLOR_HIGHLIGHT + amount + " " + StringUtils.capitalize(material.toString().replaceAll("_", " ")), commandSender);
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.getInventory().addItem(stack.clone());
                UtilMessage.sendMessage("Give", UtilMessage.COLOR_HIGHLIGHT + commandSender.getName() + UtilMessage.COLOR_MESSAGE + " gave you " + UtilMessage.COLOR_HIGHLIGHT + amount + " " + StringUtils.capitalize(material.toString().replaceAll("_", " ")), player);
            }
            return;
        }
        Player p = Bukkit.getPlayer(args[0]);
        if (p != null) {
            // When the target is the sender, only the "gave you" line below is sent.
            if (p != commandSender) {
                UtilMessage.sendMessage("Give", "You gave " + UtilMessage.COLOR_HIGHLIGHT + p.getName() + " " + amount + " " + StringUtils.capitalize(material.toString().replaceAll("_", " ")), commandSender);
            }
            UtilMessage.sendMessage("Give", UtilMessage.COLOR_HIGHLIGHT + commandSender.getName() + UtilMessage.COLOR_MESSAGE + " gave you " + UtilMessage.COLOR_HIGHLIGHT + amount + " " + StringUtils.capitalize(material.toString().replaceAll("_", " ")), p);
            // There is only one recipient here, so the stack itself is handed over without a
            // clone.
            p.getInventory().addItem(stack);
        } else {
            UtilMessage.sendMessage("Give", "Couldn't find player " + UtilMessage.COLOR_HIGHLIGHT + args[0], commandSender);
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        List<String> toReturn = new ArrayList<>();
        // With args.length 0 it offers online player names, with 1 material names, with 2 nothing,
        // and with 3 or more enchantment names.
        if (args.length == 0) {
            for (Player pl : Bukkit.getOnlinePlayers())
                toReturn.add(pl.getName());
            return toReturn;
        }
        if (args.length == 1) {
            for (Material mat : Material.values()) {
                toReturn.add(mat.toString());
            }
            return toReturn;
        }
        if (args.length >= 3) {
            for (Enchantment enc : Enchantment.values()) {
                toReturn.add(enc.toString());
            }
            return toReturn;
        }
        return new ArrayList<>();
    }
}
