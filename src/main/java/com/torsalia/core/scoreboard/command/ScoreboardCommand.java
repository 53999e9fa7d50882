/*
 * Parses scoreboard command arguments and forwards them to ScoreboardManager, joining the trailing
 * words into text with a space after each word. add, title, clear and reset are chosen by the
 * first argument alone, remove needs exactly two arguments, and set needs at least three.
 */
package com.torsalia.core.scoreboard.command;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.scoreboard.ScoreboardManager;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import org.bukkit.entity.Player;

public class ScoreboardCommand extends CommandBase {

    private ScoreboardManager manager;

    public ScoreboardCommand(ScoreboardManager manager) {
        // Passes Rank.ADMIN, the usage text and the names scoreboard and sc to CommandBase.
        super(Rank.ADMIN, "<add|clear|set|remove|title|reset> [animated|text|index|index] [ticks|text] [text]", new Rank[0], "scoreboard", "sc");
        this.manager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        StringBuilder builder = new StringBuilder();
        if (args.length >= 1) {
            if (args[0].equalsIgnoreCase("add")) {
                for (int i = 1; i < args.length; i++) {
                    builder.append(args[i] + " ");
                }
                manager.addLine(builder.toString());
                return;
            } else if (args[0].equalsIgnoreCase("title")) {
                // Text starts at the fourth argument, so "/sc title true 5 &aHi:&bYo" calls
                // setTitle("&aHi:&bYo ", true, 5). Boolean.valueOf treats anything other than a
                // case-insensitive "true" as false.
                for (int i = 3; i < args.length; i++) {
                    builder.append(args[i] + " ");
                }
                manager.setTitle(builder.toString(), Boolean.valueOf(args[1]), Long.valueOf(args[2]));
                return;
            } else if (args[0].equalsIgnoreCase("clear")) {
                // clear releases the board, and the next quarter-second update hides it, while
                // reset only empties the lines. Neither returns, but the later branches also test
                // args[0], so nothing else runs.
                manager.unoccupy();
            } else if (args[0].equalsIgnoreCase("reset")) {
                manager.clearLines();
            }
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("remove")) {
                try {
                    int index = Integer.parseInt(args[1]);
                    manager.removeLine(index);
                }
                catch (Exception e) {
                    UtilMessage.sendMessage("Game", "Index not found!", commandSender);
                }
            }
        }
        else if (args.length >= 3) {
            if (args[0].equalsIgnoreCase("set")) {
                int index = 0;
                try {
                    index = Integer.parseInt(args[1]);
                }
                catch (Exception e) {
                    UtilMessage.sendMessage("Game", "Index not found!", commandSender);
                    return;
                }
                // For "/sc set 2 Hello world" this calls setLine(2, "Hello world ").
                for (int i = 2; i < args.length; i++) {
                    builder.append(args[i] + " ");
                }
                manager.setLine(index, builder.toString());
                return;
            }
        }
        else if (args.length == 0) {
            UtilMessage.sendMessage("Game", getCompleteUsage(), commandSender);
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return null;
    }
}
