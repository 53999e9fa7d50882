/*
 * A cancellable Bukkit event fired by AbstractGadget when its equipped user clicks in the air
 * holding the gadget item. If a listener cancels it, the gadget's onRun is skipped and no cooldown
 * time is stored for the player.
 */
package com.torsalia.core.cosmetics.event;

import com.torsalia.core.cosmetics.gadget.AbstractGadget;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerUseGadgetEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean _cancelled;
    private Player _player;
    private AbstractGadget _gadget;

    public PlayerUseGadgetEvent(Player player, AbstractGadget gadget) {
        _player = player;
        _gadget = gadget;
    }

    public Player getPlayer() {
        return this._player;
    }

    public AbstractGadget getGadget() {
        return this._gadget;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public boolean isCancelled() {
        return this._cancelled;
    }

    /**
     * This only has an effect during dispatch, because AbstractGadget reads the flag once, right
     * after callEvent returns.
     */
    public void setCancelled(boolean cancelled) {
        this._cancelled = cancelled;
    }
}
