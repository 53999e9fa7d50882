/*
 * Handles /report followed by a player name and a reason. It checks that the target is online,
 * joins the remaining words into the reason, and echoes the report to the sender. It then sends
 * the same two lines and a harp note to each online player whose rank has HELPER. Nothing is
 * stored, so a report reaches only the staff online at that moment.
 */
package com.torsalia.core.report;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class ReportCommand extends CommandBase
{

    private ClientManager clientManager;

    public ReportCommand(ClientManager manager)
    {
        super(Rank.DEFAULT, "<player> <reason>", new Rank[] {}, "report");
        clientManager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args)
    {
        // At least two arguments are needed: the target name and one or more words of reason.
        if (args.length <= 1)
        {
            UtilMessage.sendMessage("Reports", "You must enter a username and a reason!", commandSender);
            return;
        }
        Player player = Bukkit.getPlayer(args[0]);
        // A null result means no online player matched the name, so the report stops here.
        if (player == null)
        {
            UtilMessage.sendMessage("Reports", args[0] + " is not online", commandSender);
            return;
        }
        // Each word is followed by a space, so the arguments Bob, flying, hacks give the reason
        // "flying hacks " with a trailing space.
        StringBuilder reason = new StringBuilder();
        for (int i = 1; i < args.length; i++)
        {
            reason.append(args[i] + " ");
        }
        UtilMessage.sendMessage("Report", UtilMessage.COLOR_HIGHLIGHT + player.getName() + UtilMessage.COLOR_MESSAGE + " was reported by " + UtilMessage.COLOR_HIGHLIGHT + commandSender.getName(), commandSender);
        UtilMessage.sendMessage("Report", "Report reason: " + UtilMessage.COLOR_HIGHLIGHT + reason, commandSender);
        commandSender.playSound(commandSender.getLocation(), Sound.BLOCK_NOTE_HARP, 1.0F, 2.0F);
        // The sender is also an online player, so a sender with HELPER rank receives the message
        // twice: once as the sender and once as staff.
        for(Player online : Bukkit.getOnlinePlayers())
        {
            if (clientManager.getClient(online).getRank().hasRank(Rank.HELPER))
            {
                UtilMessage.sendMessage("Report", UtilMessage.COLOR_HIGHLIGHT + player.getName() + UtilMessage.COLOR_MESSAGE + " was reported by " + UtilMessage.COLOR_HIGHLIGHT + commandSender.getName(), online);
                UtilMessage.sendMessage("Report", "Report reason: " + UtilMessage.COLOR_HIGHLIGHT + reason, online);
                online.playSound(online.getLocation(), Sound.BLOCK_NOTE_HARP, 1.0F, 2.0F);
            }
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        return new ArrayList<>();
    }
}
