/*
 * Changes a player's stored rank: the sender's own with one argument, or a named player's with
 * two. Both branches parse the rank name case-insensitively and compare it with the current rank,
 * stopping if they are equal. Otherwise they call ClientManager.updateRank from a task on Bukkit's
 * asynchronous scheduler, passing a UUID and the new rank. Messages are sent only when the
 * callback gets true; false sends nothing. For a named player, the current rank comes from a
 * loaded Client when getClient finds one, or else from a new Client filled from the database.
 */
package com.torsalia.core.account.commands;

import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RankCommand extends CommandBase
{
    /**
     * Supplies clients, the plugin for scheduling, the database, and the rank update itself.
     */
    private ClientManager _clientManager;

    public RankCommand(ClientManager clientManager)
    {
        // All three aliases share this handler; aliasUsed is never read.
        super(Rank.ADMIN, "<rank> [player]", new Rank[0], "setrank", "updaterank", "rank");

        _clientManager = clientManager;
    }

    @Override
    public void onCommand(final Player commandSender, String aliasUsed, String[] args)
    {
        // With no arguments, the command prints a blank line, a title and the usage, and changes
        // nothing.
        if (args.length < 1)
        {
            commandSender.sendMessage("");

            // Title
            UtilMessage.sendMessage("Rank", ChatColor.GREEN + "Command List:", commandSender);
            // Usage
            commandSender.sendMessage(getCompleteUsage());
            return;
        }

        // Self branch: the new rank applies to the sender.
        if (args.length == 1)
        {
            // The old rank is taken from the sender's loaded client; it is used for the no-change
            // check and in the success message.
            final Client client = _clientManager.getClient(commandSender);
            final Rank oldRank = client.getRank();
            final Rank newRank;
            try
            {
                // "admin" becomes "ADMIN" and matches Rank.ADMIN, so input must be an enum
                // constant name, not a getName() value.
                newRank = Rank.valueOf(args[0].toUpperCase());
            }
            catch (IllegalArgumentException ex)
            {
                UtilMessage.sendMessage("Rank", "That is not a valid rank!", commandSender);
                return;
            }

            // Skips the asynchronous update when the rank would not change.
            if (newRank == oldRank)
            {
                UtilMessage.sendMessage("Rank", "You are already " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
                return;
            }

            Bukkit.getScheduler().runTaskAsynchronously(_clientManager.getPlugin(), new Runnable()
            {
                @Override
                public void run()
                {
                    // The update is keyed by the sender's UUID. This branch never sets the rank on
                    // the in-memory Client, which is why the reply asks for a relog.
                    _clientManager.updateRank(new Callback<Boolean>()
                    {
                        @Override
                        public void run(Boolean result)
                        {
                            if (result)
                            {
                                UtilMessage.sendMessage("Rank", "Changed your rank from " + UtilMessage.COLOR_HIGHLIGHT + oldRank.getName() + UtilMessage.COLOR_MESSAGE + " to " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
                                UtilMessage.sendMessage("Rank", "Relog.", commandSender);
                            }
                        }
                    }, commandSender.getUniqueId(), newRank);
                }
            });
        }
        else if (args.length == 2)
        {
            // Three or more arguments match neither branch and do nothing. Here getClient is tried
            // by name, and if it returns null, a Client holding only the name is built.
            final Client client = _clientManager.getClient(args[1]) != null ? _clientManager.getClient(args[1]) : new Client(args[1]);
            // An offline target has no loaded client, so its rank is read from the database.
            if (client.getPlayer() == null) _clientManager.getDatabase().fillClient(client, Bukkit.getOfflinePlayer(args[1]).getUniqueId());
            // For a target that isn't online, this is the rank just read by fillClient.
            final Rank oldRank = client.getRank();
            final Rank newRank;
            try
            {
                // The rank is parsed only after the client has been loaded, so the database read
                // happens even when the name is invalid.
                newRank = Rank.valueOf(args[0].toUpperCase());
            }
            catch (IllegalArgumentException ex)
            {
                UtilMessage.sendMessage("Rank", "That is not a valid rank!", commandSender);
                return;
            }

            // The comparison uses the target's current rank, not the sender's.
            if (newRank == oldRank)
            {
                UtilMessage.sendMessage("Rank", "That player is already " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
                return;
            }

            Bukkit.getScheduler().runTaskAsynchronously(_clientManager.getPlugin(), new Runnable()
            {
                @Override
                public void run()
                {
                    // The UUID comes from getOfflinePlayer on the same name, which is also what
                    // the database fill used.
                    _clientManager.updateRank(new Callback<Boolean>()
                    {
                        @Override
                        public void run(Boolean result)
                        {
                            if (result)
                            {
                                UtilMessage.sendMessage("Rank", "Changed player's rank from " + UtilMessage.COLOR_HIGHLIGHT + oldRank.getName() + UtilMessage.COLOR_MESSAGE + " to " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), commandSender);
                                // getPlayerExact finds the target only while they are online under
                                // exactly that name.
                                UtilMessage.sendMessage("Rank", "Changed your rank from " + UtilMessage.COLOR_HIGHLIGHT + oldRank.getName() + UtilMessage.COLOR_MESSAGE + " to " + UtilMessage.COLOR_HIGHLIGHT + newRank.getName(), Bukkit.getPlayerExact(args[1]));
                                UtilMessage.sendMessage("Rank", "Relog.", Bukkit.getPlayerExact(args[1]));
                            }
                        }
                    }, Bukkit.getOfflinePlayer(args[1]).getUniqueId(), newRank);
                }
            });
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        // Completions apply to the rank argument only; any later argument gets the empty list.
        List<String> completions = new ArrayList<>();
        if (args.length == 1)
        {
            for (Rank rank : Rank.values())
            {
                // A case-insensitive prefix match, so "ad" offers ADMIN.
                if (UtilString.startsWithIgnoreCase(rank.name(), args[0]))
                {
                    completions.add(rank.name());
                }
            }

            return completions;
        }
        else if (args.length == 0)
        {
            // When no argument has been typed yet, every rank name is offered.
            for (Rank rank : Rank.values())
            {
                completions.add(rank.name());
            }

            return completions;
        }
        return completions;
    }
}
