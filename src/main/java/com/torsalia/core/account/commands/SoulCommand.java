package com.torsalia.core.account.commands;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Admin command that adds, takes or sets a player's souls. The stored change runs off the main
 * server thread.
 */
public class SoulCommand extends CommandBase
{
    ClientManager _manager;
    JavaPlugin _plugin;
    
    public SoulCommand(ClientManager clientManager, JavaPlugin plugin)
    {
        super(Rank.ADMIN, "<add,take,set> <amount> <player>", new Rank[0], "soul");

        _manager = clientManager;
        _plugin = plugin;
    }

    @Override
    public void onCommand(final Player commandSender, String aliasUsed, final String[] args)
    {
        // Exactly three arguments are needed: operation, amount and player name. Any other count
        // prints the usage.
        if(args.length != 3)
        {
            UtilMessage.sendMessage("Soul", getCompleteUsage(), commandSender);
            return;
        }

        final ClientManager.UpdateCurrencyType type;

        // Operation type
        try
        {
            // Upper-casing lets "set", "Set" and "SET" all match the enum constant. Unknown names
            // throw and fall back to the usage message.
            type = ClientManager.UpdateCurrencyType.valueOf(args[0].toUpperCase());
        }
        catch (Exception ex)
        {
            UtilMessage.sendMessage("Soul", getCompleteUsage(), commandSender);
            return;
        }

        int amount;

        // Amount
        try
        {
            // Any value that parses as an int is accepted, including zero and negative numbers.
            amount = Integer.parseInt(args[1]);
        }
        catch (Exception ex)
        {
            UtilMessage.sendMessage("Soul", getCompleteUsage(), commandSender);
            return;
        }

        // A final copy is needed so the anonymous classes below can capture the amount.
        final int finalizedAmount = amount;
        Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable()
        {
            @Override
            public void run()
            {
                // The player name is passed exactly as typed. Success or failure is reported only
                // through the callback.
                _manager.updateSouls(new Callback<Boolean>()
                {
                    @Override
                    public void run(Boolean result)
                    {
                        if (result)
                        {
                            UtilMessage.sendMessage("Soul", type + " " + finalizedAmount + " Soul -> " + args[2] + " [SUCCESS]", commandSender);
                        }
                        else
                        {
                            UtilMessage.sendMessage("Soul", type + " " + finalizedAmount + " Soul -> " + args[2] + " [FAIL]", commandSender);
                        }
                    }
                }, args[2], finalizedAmount, type);
            }
        });
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        return new ArrayList<>();
    }
}
