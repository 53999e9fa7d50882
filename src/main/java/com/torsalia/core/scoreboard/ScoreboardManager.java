/*
 * Holds one server-wide animated scoreboard, created with a single empty title and line, and
 * exposes the edits the command calls. Each edit first calls isOccupied, which claims the board
 * through UtilOccupied under three keys, then changes the board and messages staff. A
 * quarter-second update shows the board to each online player while it is claimed and hides it
 * once unoccupy releases it.
 */
package com.torsalia.core.scoreboard;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.scoreboard.command.ScoreboardCommand;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilOccupied;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.java.JavaPlugin;

public class ScoreboardManager extends MiniPlugin {

    /**
     * Set by occupyScoreboard and cleared by unoccupy. onUpdate reads it to choose between showing
     * and hiding.
     */
    private boolean occupied = false;
    private ScoreboardAnimationAPI scoreboard;
    private ClientManager clientManager;

    public ScoreboardManager(JavaPlugin plugin, CommandManager commandManager, ClientManager manager) {
        super("Scoreboard", plugin, commandManager);
        clientManager = manager;
        scoreboard = new ScoreboardAnimationAPI(Arrays.asList(""), Arrays.asList(""), 20);
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @Override
    public void registerCommands() {
        addCommand(new ScoreboardCommand(this));
    }

    @Override
    public void unregisterCommands() {

    }

    public void occupyScoreboard() {
        if (!occupied) {
            // Registers the board instance, the "Scoreboard" name and the ScoreboardAPI class, the
            // same three keys that unoccupy releases.
            UtilOccupied.occupy(scoreboard, this.getClass(), UtilOccupied.OccupiedPriority.MONITOR);
            UtilOccupied.occupy("Scoreboard", this.getClass());
            UtilOccupied.occupy(ScoreboardAPI.class, this.getClass(), UtilOccupied.OccupiedPriority.MONITOR);
            occupied = true;
        }
    }

    /**
     * Returns true in both branches; calling it is what claims the board when it is not yet
     * claimed.
     */
    public boolean isOccupied() {
        if (!occupied) {
            occupyScoreboard();
            return true;
        }
        return true;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onUpdate(UpdateEvent event) {
        if (event.getType() != UpdateType.QUARTER_SECOND) return;

        // This is repeated four times a second for every online player, so players who join later
        // also get the current state.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!occupied) {
                scoreboard.hidePlayer(p);
                continue;
            }
            scoreboard.showPlayer(p);
        }
    }

    public void setTitle(String line, boolean animated, long ticks) {
        isOccupied();
        // A colon separates title frames, so "&aHi:&bYo" gives two titles with & color codes
        // translated. The staff message shows the whole input with the colon kept.
        String[] lines = line.split(":");
        List<String> lineList = new ArrayList<>();
        for (String l : lines) {
            lineList.add(ChatColor.translateAlternateColorCodes('&', l));
            System.out.println("Line " + l);
        }
        // super.setTopLine already shows the first title, so cancelling leaves that title static.
        // animateTitle restarts the task, which applies the new ticks.
        scoreboard.setTopLine(lineList, true, ticks);
        if (animated) {
            scoreboard.animateTitle();
        }
        else {
            scoreboard.cancelAnimation();
        }
        notifyStaff("Scoreboard Title changed to: " + ChatColor.translateAlternateColorCodes('&', line));
    }

    public void setLine(int line, String text) {
        isOccupied();
        // A missing line is appended with addNextLine and then set at the requested index, so
        // staff get both the add and the change message.
        if (scoreboard.getLine(line) == null) {
            addLine(text);
        }
        scoreboard.setLine(ChatColor.translateAlternateColorCodes('&', text), line);
        notifyStaff("Scoreboard Line: " + line + " changed to: " + ChatColor.translateAlternateColorCodes('&', text));
    }

    public void addLine(String line) {
        isOccupied();
        scoreboard.addNextLine(ChatColor.translateAlternateColorCodes('&', line));
        notifyStaff("Scoreboard line added: " + ChatColor.translateAlternateColorCodes('&', line));
    }

    public void removeLine(int index) {
        isOccupied();
        scoreboard.removeLine(index);
        notifyStaff("Scoreboard Line: " + index + " removed.");
    }

    public void clearLines() {
        isOccupied();
        scoreboard.resetLines();
        notifyStaff("Scoreboard lines reset!");
    }

    public void unoccupy() {
        if (occupied) {
            UtilOccupied.unoccupy(scoreboard, this.getClass());
            UtilOccupied.unoccupy("Scoreboard");
            UtilOccupied.unoccupy(ScoreboardAPI.class, this.getClass());
            occupied = false;
        }
    }

    public void notifyStaff(String action) {
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Sends only to online players whose client rank passes the HELPER check.
            if (clientManager.getClient(online).getRank().hasRank(online, Rank.HELPER, false)) {
                UtilMessage.sendMessage("Game", action, online);
            }
        }
    }
}
