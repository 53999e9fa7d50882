/*
 * Removes every hologram the manager lists and tells the sender how many were removed; any
 * arguments are ignored.
 */
package com.torsalia.core.hologram.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.hologram.Hologram;
import com.torsalia.core.hologram.HologramManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Provides the /removeallholograms command which removes all holograms.
 * 
 */
public class RemoveAllHologramsCommand extends CommandBase
{
    private HologramManager _hologramManager;

    public RemoveAllHologramsCommand(HologramManager hologramManager)
    {
        super(Rank.ADMIN, "", new Rank[] {}, "removeallholograms", "removeallholos", "removeah", "rah");
        
        _hologramManager = hologramManager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args)
    {
        int amount = 0;

        // Looping over a copy keeps the loop independent of any change that removeHologram makes
        // to the manager's own collection.
        ArrayList<Hologram> holos = new ArrayList<>(_hologramManager.getHolograms());
        for (Hologram holo : holos)
        {
            _hologramManager.removeHologram(holo);
            // The count always equals the size of the copied list, so with no holograms the
            // message reads "Removed 0 holograms."
            amount++;
        }

        UtilMessage.sendMessage("Remove All Holograms", "Removed " + UtilMessage.COLOR_HIGHLIGHT + amount 
                + UtilMessage.COLOR_MESSAGE + " holograms.", commandSender);
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        return null;
    }
}
