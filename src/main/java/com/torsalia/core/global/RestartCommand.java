/*
 * Restart command registered with Rank.ADMIN: it ignores its arguments, offers no tab completions
 * and asks the shared GlobalManager for a shutdown ten seconds later, announced at once.
 */
package com.torsalia.core.global;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class RestartCommand extends CommandBase {

    GlobalManager _gm;

    public RestartCommand(GlobalManager gm) {
        super(Rank.ADMIN, "", new Rank[]{}, "restart");
        _gm = gm;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        _gm.scheduleRestart(10);
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
