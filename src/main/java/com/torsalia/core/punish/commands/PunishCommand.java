/*
 * Runs the punish command under all of its aliases. With no arguments it prints usage. Otherwise
 * it resolves the named player's UUID and username off the main thread, joins the remaining
 * arguments into a reason, and reloads that player's punishment record into the manager's cache.
 * It then builds a PunishGUI and opens its first page on the main thread, running the whole
 * command once more if opening throws.
 */
package com.torsalia.core.punish.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishManager;
import com.torsalia.core.punish.gui.PunishGUI;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilPlugin;
import com.torsalia.core.utils.UtilUUIDFetcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PunishCommand extends CommandBase {
    private PunishManager _punishManager;
    /** Senders whose command is being run again after the punish page failed to open. */
    private final Set<UUID> _retried = new HashSet<>();

    public PunishCommand(PunishManager punishManager)
    {
        // Every alias listed here, including kick, warn and mute, reaches this same handler and
        // opens the same GUI; the alias is only carried along for a retry.
        super(Rank.HELPER, "<player> [reason]", new Rank[0], "punish", "p", "ban", "mute",
                "tempban", "tempmute", "temp-ban", "temp-mute", "kick", "warn", "warning");
        _punishManager = punishManager;
    }

    /**
     * Compared case-insensitively with args[0]; a match blanks the reason handed to the GUI,
     * whatever the sender typed.
     */
    String[] noPunish = {"Brindle_Oak", "Quillmarsh", "Tessaract9", "Vellum_Fox", "Corvid_Lane", "Ashgrove_"};
    
    @Override
    public void onCommand(final Player commandSender, final String aliasUsed, final String[] args)
    {
        //This opens command help.
        if (args.length < 1) 
        {
            commandSender.sendMessage("");
            UtilMessage.sendMessage("Broadcast", ChatColor.GREEN + "Command List:", commandSender);
            commandSender.sendMessage(getCompleteUsage());
            return;
        }
        //Sort out punishing player here.
        Bukkit.getScheduler().runTaskAsynchronously(UtilPlugin.getPlugin(), new Runnable()
        {
            @Override
            public void run()
            {
                // A null UUID means the name could not be resolved, and no GUI is built.
                UUID toPunish = UtilUUIDFetcher.getUUIDFromName(args[0]);
                if (toPunish == null) {
                    UtilMessage.sendMessage("Punish", "Couldn't get UUID from mojang! Did they change their username?", commandSender);
                    return;
                }
                // The username is fetched back from the UUID, so the cache key and GUI use the
                // resolved name rather than the text typed in args[0].
                String username = UtilUUIDFetcher.getUsernameFromUUID(toPunish.toString());
                StringBuilder reason = new StringBuilder();
                // Each argument after the name is appended with a trailing space, so args {Name,
                // spam, ads} give "spam ads " here and "spam ads" after the trim below.
                if (args.length >= 2) {
                    for (int i = 1; i < args.length; i++) {
                        reason.append(args[i] + " ");
                    }
                }
                else {
                    reason.append("");
                }
                // Removing, then loading, then adding leaves the cache holding a freshly loaded
                // record under this username rather than any earlier copy.
                final PunishClient client = new PunishClient();
                //Make sure there is no cache of this account.
                _punishManager.removeClient(username);
                //Load the account.
                _punishManager.loadClient(client, toPunish);
                //Save it to cache, for future use.
                _punishManager.addClient(username, client);
                for (String string : noPunish) {
                    if (string.equalsIgnoreCase(args[0])) {
                        reason = new StringBuilder("");
                        break;
                    }
                }
                //Opens the inventory
                PunishGUI gui = null;
                // Only a non-empty reason is trimmed of its last character; trimming an empty one
                // would call substring(0, -1) and throw.
                if (reason.length() > 0)
                    gui = new PunishGUI(commandSender, _punishManager.getPlugin(), username, toPunish, reason.toString().substring(0, reason.toString().length()-1), client, _punishManager);
                else
                    gui = new PunishGUI(commandSender, _punishManager.getPlugin(), username, toPunish, reason.toString(), client, _punishManager);
                final PunishGUI pGui = gui;
                Bukkit.getServer().getScheduler().runTask(_punishManager.getPlugin(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A success clears the sender's retry mark. A failure reruns onCommand
                        // only if the sender is online and Set.add reports the mark as new, so a
                        // second failure in a row clears the mark and stops instead of looping.
                        try
                        {
                            pGui.openPage(0);
                            _retried.remove(commandSender.getUniqueId());
                        }
                        catch (Exception e)
                        {
                            //Opening failed, so run the command again once, while the sender is still online.
                            if (commandSender.isOnline() && _retried.add(commandSender.getUniqueId()))
                                onCommand(commandSender, aliasUsed, args);
                            else
                                _retried.remove(commandSender.getUniqueId());
                        }
                    }
                });
            }
        });
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args)
    {
        // No suggestions are offered for any argument.
        return new ArrayList<String>();
    }
}
