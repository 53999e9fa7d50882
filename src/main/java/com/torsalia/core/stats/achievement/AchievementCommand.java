package com.torsalia.core.stats.achievement;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Admin-only command. Only the argument count is checked: fewer or more than three arguments
 * prints usage, and exactly three does nothing.
 */
public class AchievementCommand extends CommandBase {
    private AchievementManager manager;

    public AchievementCommand(AchievementManager manager) {
        super(Rank.ADMIN, "<give|get|remove> <player> <id>", new Rank[0], "achievement");
        this.manager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if (args.length != 3) {
            UtilMessage.sendMessage("Stats", getCompleteUsage(), commandSender);
        }


    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
