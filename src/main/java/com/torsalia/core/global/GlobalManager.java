/*
 * Shuts the server down from three triggers: a GLOBAL/RESTART message on the proxy channel named
 * BungeeCord, the restart command and the update command. The constructor registers the listeners
 * and both commands. Each trigger ends in scheduleRestart, which broadcasts a notice at once and
 * queues Bukkit.shutdown on the main thread after a tick delay. forceUpdate reaches it from a
 * newly started thread.
 */
package com.torsalia.core.global;

import com.torsalia.core.command.CommandManager;
import com.torsalia.core.utils.UtilMessage;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class GlobalManager implements PluginMessageListener, Listener, Runnable {

    String jarName;
    JavaPlugin plugin;

    public GlobalManager(JavaPlugin plugin, CommandManager manager) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        Bukkit.getMessenger().registerIncomingPluginChannel(plugin, "BungeeCord", this);
        manager.registerCommand(new RestartCommand(this));
        manager.registerCommand(new UpdateCommand(this));
    }

    @Override
    public void run() {
    }

    /**
     * Any exception from scheduleRestart is swallowed inside the new thread, so the caller gets no
     * sign of failure.
     */
    public void forceUpdate() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    scheduleRestart(10);
                } catch (Exception e) {}
            }
        }).start();
    }

    /**
     * The payload is read as two UTF strings, subchannel then command; any other subchannel or
     * command is ignored.
     */
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            return;
        }

        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();

        if (subchannel.equals("GLOBAL")) {
            String command = in.readUTF();

            if (command.equals("RESTART")) {
                scheduleRestart(10);
            }
        }
    }

    /**
     * The delay is converted at 20 ticks per second, so 10 becomes 200 ticks; each call queues its
     * own shutdown task.
     */
    public void scheduleRestart(int seconds) {
        UtilMessage.broadcast("Server", "Server is restarting for an update...");

        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {
                Bukkit.shutdown();
            }
        }, seconds * 20);
    }
}
