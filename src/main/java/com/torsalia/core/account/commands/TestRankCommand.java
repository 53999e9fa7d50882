/*
 * Lets an admin change their own rank for the current session only. The rank argument is parsed
 * case-insensitively and compared with the sender's current rank; an invalid or identical rank
 * gets a message and nothing changes. Otherwise the new rank is set directly on the sender's
 * in-memory Client, with no database call or scheduler task, and the sender is told it resets on
 * rejoin. Tab completion works like RankCommand's, offering rank names by prefix.
 */
package com.torsalia.core.account.commands;

import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TestRankCommand extends CommandBase
{
    /**
     * Used only to fetch the sender's loaded Client.
     */
    private ClientManager _clientManager;

    public TestRankCommand(ClientManager clientManager)
    {
        // Only args[0] is read, so any extra arguments are ignored.
        super(Rank.ADMIN, "<rank>", new Rank[0], "testrank", "temprank", "tempupdaterank");

        _clientManager = clientManager;
    }

    @Override
    public void onCommand(final Player commandSender, String aliasUsed, String[] args)
    {
        // With no arguments, the command shows the usage and leaves the rank untouched.
        if (args.length < 1)
        {
            commandSender.sendMessage("");

            // Title
            UtilMessage.sendMessage("Test Rank", ChatColor.GREEN + "Command List:", commandSender);
            // Usage
            commandSender.sendMessage(getCompleteUsage());
            return;
        }

        // The command always targets the sender; no player name is accepted.
        final Client client = _clientManager.getClient(commandSender);
        final Rank oldRank = client.getRank();
        final Rank newRank;
        try
        {
            // Parsing matches enum constant names after upper-casing, so "admin" gives ADMIN.
            newRank = Rank.valueOf(args[0].toUpperCase());
        }
        catch (IllegalArgumentException ex)
        {
            UtilMessage.sendMessage("Test Rank", "That is not a valid rank!", commandSender);
            return;
        }

        // Stops before setRank, so an unchanged rank leaves the client as it is.
        if (newRank == oldRank)
        {
            UtilMessage.sendMessage("Update Rank", "You are already " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
            return;
        }
        
        // Update rank
        client.setRank(newRank);
        // oldRank was captured before setRank, so the message can still show both ranks.
        UtilMessage.sendMessage("Test Rank", "Temporarily changed your rank from " + UtilMessage.COLOR_HIGHLIGHT + oldRank.getName() + UtilMessage.COLOR_MESSAGE + " to " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
        UtilMessage.sendMessage("Test Rank", "This will reset when you rejoin.", commandSender);
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        // Completions apply to the rank argument only; later arguments get an empty list.
        List<String> completions = new ArrayList<>();
        if (args.length == 1)
        {
            for (Rank rank : Rank.values())
            {
                // Case-insensitive prefix match: "mo" would offer any constant starting with MO.
                if (UtilString.startsWithIgnoreCase(rank.name(), args[0]))
                {
                    completions.add(rank.name());
                }
            }

            return completions;
        }
        else if (args.length == 0)
        {
            // With no argument typed, all rank names are offered.
            for (Rank rank : Rank.values())
            {
                completions.add(rank.name());
            }

            return completions;
        }
        return completions;
    }
}
