/*
 * Opens a stats GUI for the sender: with no arguments it shows the sender's own stats, and with
 * one argument it shows the named player's. Any other argument count does nothing. The GUI is
 * built right away, but its first page opens in a task run by the Bukkit scheduler on the main
 * server thread. Tab completion always offers an empty list.
 */
package com.torsalia.core.stats;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.stats.gui.StatsGUI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StatsCommand extends CommandBase {
    private StatsManager manager;

    public StatsCommand(StatsManager manager) {
        super(Rank.DEFAULT, "<player> - View Stats", new Rank[0], "stats");
        this.manager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if (args.length == 0) {
            final StatsGUI gui = new StatsGUI(commandSender, manager.getPlugin(), commandSender.getName(), manager.ClientManager, manager.AchievementManager);

            Bukkit.getScheduler().runTask(manager.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    gui.openPage(0);
                }
            });
        } else if(args.length == 1) {
            // The name is passed to the GUI exactly as typed; nothing here checks that such a
            // player exists.
            final StatsGUI gui = new StatsGUI(commandSender, manager.getPlugin(), args[0], manager.ClientManager, manager.AchievementManager);

            Bukkit.getScheduler().runTask(manager.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    gui.openPage(0);
                }
            });
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
