/*
 * Handles /msg and its aliases. It joins every argument after the first into the message text and
 * passes it to MessageManager.sendMessage as a normal message. Tab completion suggests online
 * player names for the first argument.
 */
package com.torsalia.core.message.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.message.MessageManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageCommand extends CommandBase {
    
    private MessageManager _messageManager;
    
    public MessageCommand(MessageManager messageManager) {
        // Default rank is the minimum, so every player can use it; msg, tell, m and message are
        // the aliases.
        super(Rank.DEFAULT, "<player> <message>", new Rank[0], "msg", "tell", "m", "message");
        _messageManager = messageManager;
    }

    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        // At least a target and one word are required; otherwise the usage is shown.
        if (args.length < 2) {
            commandSender.sendMessage("");
            UtilMessage.sendMessage("Message", ChatColor.GREEN + "Command List:", commandSender);
            commandSender.sendMessage(getCompleteUsage());
            return;
        }
        // Joining from index 1 drops the target name: args ["Steve", "hi", "there"] give "hi
        // there".
        String message = StringUtils.join(args, " ", 1, args.length);
        _messageManager.sendMessage(commandSender, args[0], message, false);
    }

    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        List<String> completions = new ArrayList<String>();
        // Only the first argument is completed, with a case-insensitive prefix match; later
        // arguments get an empty list.
        if (args.length == 1) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (UtilString.startsWithIgnoreCase(p.getName(), args[0])) {
                    completions.add(p.getName());
                }
            }
            return completions;
        } else if (args.length == 0) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                completions.add(p.getName());
            }
            return completions;
        }
        return completions;
    }
    
}
