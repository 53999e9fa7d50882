/*
 * Update command registered with Rank.ADMIN: it ignores its arguments, offers no tab completions
 * and calls forceUpdate, which queues the same ten-second shutdown from a separate thread.
 */
package com.torsalia.core.global;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class UpdateCommand extends CommandBase {

    GlobalManager _gm;

    public UpdateCommand(GlobalManager gm) {
        super(Rank.ADMIN, "", new Rank[]{}, "update");
        _gm = gm;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        _gm.forceUpdate();
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
