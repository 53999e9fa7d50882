/*
 * Before dispatching, the command looks up the client by name and turns the third argument into an
 * achievement type. It then checks, in order: an offline player, the get subcommand, an unknown
 * id, give, and remove. Because of that order, get works even when the id argument is not a valid
 * achievement.
 */
package com.torsalia.core.stats.achievement;

import com.torsalia.core.account.Client;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Admin-only command for an online player: give grants the achievement through the manager, get
 * lists the player's achievements, remove takes one away. Other argument counts print usage.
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
            return;
        }
        Client client = manager.clientManager.getClient(args[1]);
        // Only 1 to 9 digits are parsed, so Integer.parseInt cannot throw or overflow: 999,999,999
        // is below the int limit. For example, "311" gives SKW_WIN_50_GAMES, while "abc" or "-5"
        // give null.
        AchievementType type = args[2].matches("\\d{1,9}") ? AchievementType.getFromId(Integer.parseInt(args[2])) : null;
        if (client == null || client.getPlayer() == null) {
            UtilMessage.sendMessage("Stats", args[1] + " is not online.", commandSender);
        } else if (args[0].equalsIgnoreCase("get")) {
            StringBuilder list = new StringBuilder();
            for (AchievementType ach : client.getAchievements())
                list.append((list.length() == 0 ? "" : ", ") + ach.getName() + " (" + ach.getId() + ")");
            UtilMessage.sendMessage("Stats", args[1] + "'s achievements: " + (list.length() == 0 ? "none" : list), commandSender);
        } else if (type == null) {
            UtilMessage.sendMessage("Stats", "No achievement has the id " + args[2] + ".", commandSender);
        } else if (args[0].equalsIgnoreCase("give")) {
            // A duplicate give is refused here, based on the in-memory achievement list.
            if (client.hasAchievement(type)) {
                UtilMessage.sendMessage("Stats", args[1] + " already has " + type.getName() + ".", commandSender);
                return;
            }
            // The type-based achieve checks the database, adds the type, and adds XP and fires the
            // announcement event only when XP is above zero.
            manager.achieve(client, type);
            UtilMessage.sendMessage("Stats", "Gave " + type.getName() + " to " + args[1] + ".", commandSender);
        } else if (args[0].equalsIgnoreCase("remove")) {
            // Removal updates both the in-memory list and the database. It does not check whether
            // the client had the achievement.
            client.getAchievements().remove(type);
            manager.getDatabase().removeAchievement(client, type);
            UtilMessage.sendMessage("Stats", "Took " + type.getName() + " from " + args[1] + ".", commandSender);
        } else {
            UtilMessage.sendMessage("Stats", getCompleteUsage(), commandSender);
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
