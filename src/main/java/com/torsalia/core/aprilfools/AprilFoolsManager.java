/*
 * Runs a server-wide April Fools mode. A flag, set at startup from the date and rechecked each
 * minute, turns on chat garbling and registers a random batch of joke commands; clearing the flag
 * removes those commands again. An admin debug command can force the mode on whatever the date,
 * and while it is forced the minute check is skipped. The chat handler runs at the lowest
 * priority, so handlers that run later see the altered message. registerCommands adds joke
 * commands only if the flag is already set when it runs.
 */
package com.torsalia.core.aprilfools;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.aprilfools.commands.AprilFoolsDebugCommand;
import com.torsalia.core.aprilfools.commands.TrollCommand;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilMath;
import com.torsalia.core.utils.UtilString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AprilFoolsManager extends MiniPlugin {

    /**
     * True while the joke commands are registered and non-staff chat is garbled.
     */
    private boolean _enabled;
    /**
     * When set, the date no longer matters: onUpdate skips its check, and chat from every rank is
     * garbled.
     */
    private boolean _forceEnable = false;

    private ClientManager _clientManager;

    public AprilFoolsManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
        super("AprilFoolsManager", plugin, commandManager);

        _clientManager = clientManager;
    }

    /**
     * Turns the day on whatever the date; the joke commands come as on April 1.
     */
    public void forceEnable() {
        _forceEnable = true;

        // The guard keeps a second force from registering a second batch of joke commands.
        if (!_enabled) {
            _enabled = true;

            addTrollCommands();
        }
    }

    /**
     * The next minute's date check then ends the day unless it is April 1.
     */
    public void forceDisable() {
        _forceEnable = false;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        // A forced day checks neither the flag nor the rank, so staff chat is garbled too.
        if (!_forceEnable) {
            if (!(_enabled)) return;

            // Staff chat is left untouched
            if (_clientManager.getClient(e.getPlayer()).getRank().hasRank(Rank.HELPER)) return;
        }

        String message = e.getMessage();

        // Splitting on single spaces keeps empty strings for runs of spaces inside the message, so
        // the join below puts that spacing back.
        String[] words = message.split(" ");

        for (int i = 0; i < words.length; i++) {
            // Each word draws its own number. Above 0.7 (about 30%) the word is reversed, between
            // 0.6 and 0.7 (about 10%) it is scrambled, and otherwise it is kept; for example, d =
            // 0.65 scrambles it.
            double d = Math.random();

            if (d > 0.7) {
                words[i] = StringUtils.reverse(words[i]);
            } else if (d > 0.6) {
                words[i] = UtilString.scramble(words[i]);
            }
        }

        e.setMessage(StringUtils.join(words, " "));
    }

    @EventHandler
    public void onUpdate(UpdateEvent e) {
        if (e.getType() != UpdateType.MINUTE) return;

        if (!_forceEnable) {
            Calendar calendar = Calendar.getInstance();

            // The day is switched only on a change of state, so a batch of commands is added once,
            // not every minute.
            if (!(_enabled) && (calendar.get(Calendar.MONTH) == Calendar.APRIL) && calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                _enabled = true;

                addTrollCommands();
            } else if ((_enabled) && !((calendar.get(Calendar.MONTH) == Calendar.APRIL) && calendar.get(Calendar.DAY_OF_MONTH) == 1)) {
                _enabled = false;

                removeTrollCommands();
            }
        }
    }

    @Override
    public void onEnable() {
        Calendar calendar = Calendar.getInstance();

        // Only the flag is set here; this method adds no commands.
        _enabled = ((calendar.get(Calendar.MONTH) == Calendar.APRIL) && calendar.get(Calendar.DAY_OF_MONTH) == 1);
    }

    @Override
    public void onDisable() { }

    @Override
    public void registerCommands() {
        addCommand(new AprilFoolsDebugCommand(this));

        if (!_enabled) return;

        addTrollCommands();
    }

    private void addTrollCommands() {
        // A random number of joke commands, each built with its loop index so that instances start
        // from different alias strings.
        int count = UtilMath.randomInRange(5, 20);

        for (int i = 0; i < count; i++) {
            TrollCommand command = new TrollCommand(i);
            addCommand(command);
            log("Joke command /" + command.getAliases().get(0));
        }
    }

    private void removeTrollCommands() {
        // Iterates over a copy so that removing commands cannot disturb the walk over _commands.
        for (Command command : new ArrayList<>(_commands.values())) {
            if (command instanceof TrollCommand) removeCommand(command);
        }
    }

    @Override
    public void unregisterCommands() {
        List<Command> toRemove = new ArrayList<>();

        // A command found more than once among the map's values is collected once, so
        // removeCommand runs once per command, and only after the walk is done.
        for (Command command : _commands.values()) {
            if (toRemove.contains(command)) continue;

            toRemove.add(command);
        }

        for (Command command : toRemove) {
            removeCommand(command);
        }
    }
}
