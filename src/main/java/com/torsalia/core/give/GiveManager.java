/*
 * Module that adds a GiveCommand and a ClearCommand when its commands are registered; enabling,
 * disabling and unregistering do nothing.
 */
package com.torsalia.core.give;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.give.commands.ClearCommand;
import com.torsalia.core.give.commands.GiveCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class GiveManager extends MiniPlugin{

    public GiveManager(JavaPlugin plugin, CommandManager commandManager) {
        super("Give", plugin, commandManager);
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * GiveCommand receives this manager; ClearCommand takes no arguments.
     */
    @Override
    public void registerCommands() {
        addCommand(new GiveCommand(this));
        addCommand(new ClearCommand());
    }

    @Override
    public void unregisterCommands() {

    }
}
