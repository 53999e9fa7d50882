/*
 * Gives admins a toggle command that forces the April Fools mode on, then back off. The command
 * keeps its own on/off state, separate from the manager's flag. Each use flips that state, calls
 * the manager and tells the sender the new state. Tab completion offers nothing.
 */
package com.torsalia.core.aprilfools.commands;

import com.torsalia.core.aprilfools.AprilFoolsManager;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AprilFoolsDebugCommand extends CommandBase {

    /**
     * Tracks only this command's own toggles. A day that began on April 1 still reads false here,
     * so the first use forces the mode on.
     */
    private boolean _enabled;

    private AprilFoolsManager _manager;

    public AprilFoolsDebugCommand(AprilFoolsManager manager) {
        super(Rank.ADMIN, "", new Rank[0], "afdebug");

        _manager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
        if (!_enabled) {
            _manager.forceEnable();

            UtilMessage.sendMessage("April Fools", "Debugging April Fools - " + ChatColor.GREEN + "Enabled", commandSender);

            _enabled = true;
        } else {
            _enabled = false;

            _manager.forceDisable();

            UtilMessage.sendMessage("April Fools", "Debugging April Fools - " + ChatColor.RED + "Disabled", commandSender);
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<>();
    }
}
