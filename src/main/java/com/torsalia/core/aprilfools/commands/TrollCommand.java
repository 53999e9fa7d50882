/*
 * Defines a joke command open to the default rank whose alias and description are scrambled text.
 * Running it sends the sender one message. Its prefix is scrambled from the sender's name and a
 * random player's name, and its body is scrambled from the online players' names in shuffled
 * order. Tab completion returns a random number of scrambled random player names.
 */
package com.torsalia.core.aprilfools.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMath;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlayer;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TrollCommand extends CommandBase {

    public TrollCommand(int instanceNum) {
        // The manager's loop index goes into the alias before it is scrambled, so the instances
        // made in one batch start from different strings.
        super(Rank.DEFAULT, "<" + UtilString.scramble("PixelTinker was here") + ">", new Rank[0], UtilString.scramble("thisisacommand" + instanceNum));
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        List<String> players = new ArrayList<>();

        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            players.add(p.getName());
        }

        Collections.shuffle(players);

        UtilMessage.sendMessage(UtilString.scramble(commandSender.getName() + " " + UtilPlayer.getRandomPlayer().getName()), UtilString.scramble(StringUtils.join(players, " ")),
                commandSender);
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        List<String> completions = new ArrayList<>();

        // UtilMath.random(20) is called again on every test of the condition, so the bound can
        // change while the loop runs.
        for (int i = 0; i < UtilMath.random(20); i++) {
            completions.add(UtilString.scramble(UtilPlayer.getRandomPlayer().getName()));
        }

        return completions;
    }
}
