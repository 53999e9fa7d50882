/*
 * Handles the hologram command: the arguments are joined with spaces and split on '|' into lines,
 * '&' colour codes are translated, and the hologram manager creates a hologram at the sender's
 * location before the sender is shown the resulting text.
 */
package com.torsalia.core.hologram.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.hologram.HologramManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Provides the /holo command which creates a new hologram with the given text.
 * 
 */
public class HologramCommand extends CommandBase
{
    private HologramManager _hologramManager;

    public HologramCommand(HologramManager hologramManager)
    {
        super(Rank.ADMIN, "<text - line1|line2|...|lineN>", new Rank[] {}, "hologram", "holo");

        _hologramManager = hologramManager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args)
    {
        if (args.length < 1)
        {
            commandSender.sendMessage("");
            UtilMessage.sendMessage("Disguise", ChatColor.GREEN + "Command List:", commandSender);
            commandSender.sendMessage(getCompleteUsage());
            return;
        }

        // Example: the arguments "&aHello" and "world|Bye" join to "&aHello world|Bye" and split
        // into "&aHello world" and "Bye", while a single argument with no '|' gives one line.
        String[] lines = StringUtils.join(args, " ").split("\\|");

        // Replace color codes
        for (int i = 0; i < lines.length; i++)
        {
            lines[i] = ChatColor.translateAlternateColorCodes('&', lines[i]);
        }

        _hologramManager.createHologram(lines, commandSender.getLocation());
        // Each line is followed by a colour reset, so one line's colour does not carry into the
        // next line of the confirmation.
        UtilMessage.sendMessage("Hologram", "Created hologram with text " + ChatColor.RESET + StringUtils.join(lines, ChatColor.RESET + ", "), commandSender);
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        return null;
    }
}
