/*
 * Handles /r and its aliases. It sends the joined arguments as a normal message to the last
 * partner stored for the command sender in the manager's normal partner map.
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

public class ReplyCommand extends CommandBase {
    
    private MessageManager _messageManager;
    
    public ReplyCommand(MessageManager messageManager) {
        super(Rank.DEFAULT, "<message>", new Rank[0], "r", "reply", "respond");
        _messageManager = messageManager;
    }

    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if (args.length < 1) {
            commandSender.sendMessage("");
            UtilMessage.sendMessage("Reply", ChatColor.GREEN + "Command List:", commandSender);
            commandSender.sendMessage(getCompleteUsage());
            return;
        }
        // The partner is set by any normal message in either direction, including one that came
        // from another server, and is removed on quit.
        if (!_messageManager.hasLastMessage(commandSender)) {
            UtilMessage.sendMessage("Reply", "You have not recently messaged anyone!", commandSender);
            return;
        }
        String message = StringUtils.join(args, " ");
        // Passing false means the recipient's PM-disabled setting is respected; a partner who is
        // not on this server is reached through the proxy.
        _messageManager.sendMessage(commandSender, _messageManager.getLastMessaged(commandSender), message, false);
    }

    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return null;
    }
    
}
