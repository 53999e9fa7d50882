/*
 * Handles the staff reply command. It sends the joined arguments as a staff message to the name
 * stored in the manager's staff partner map for the command sender.
 */
package com.torsalia.core.message.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.message.MessageManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ReplyAdminCommand extends CommandBase {
    
    private MessageManager _messageManager;
    
    public ReplyAdminCommand(MessageManager messageManager) {
        // Requires at least the HELPER rank; the aliases cover both the "admin" and "staff"
        // spellings.
        super(Rank.HELPER, "<message>", new Rank[0], "ra", "replyadmin", "radmin", "rs", "replystaff", "rstaff");
        _messageManager = messageManager;
    }

    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if (args.length < 1) {
            commandSender.sendMessage("");
            UtilMessage.sendMessage("Reply Admin", ChatColor.GREEN + "Command List:", commandSender);
            commandSender.sendMessage(getCompleteUsage());
            return;
        }
        // A staff partner exists only after a staff message to or from this player, and quitting
        // clears it.
        if (!_messageManager.hasLastMessageAdmin(commandSender)) {
            UtilMessage.sendMessage("Reply Admin", "You have not recently admin messaged anyone!", commandSender);
            return;
        }
        // All arguments form the text because the target comes from the stored partner, not from
        // an argument.
        String message = StringUtils.join(args, " ");
        // Passing true bypasses the recipient's PM-disabled setting and keeps both sides in the
        // staff partner map.
        _messageManager.sendMessage(commandSender, _messageManager.getLastMessagedAdmin(commandSender), message, true);
    }

    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return null;
    }
    
}
