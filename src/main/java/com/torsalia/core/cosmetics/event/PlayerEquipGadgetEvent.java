/*
 * A cancellable Bukkit event naming a player and the gadget about to be equipped. The cancelled
 * flag starts false and changes only through setCancelled, so a listener can veto the equip.
 */
package com.torsalia.core.cosmetics.event;

import com.torsalia.core.cosmetics.gadget.AbstractGadget;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerEquipGadgetEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean _cancelled;
    private Player _player;
    private AbstractGadget _gadget;

    public PlayerEquipGadgetEvent(Player player, AbstractGadget gadget) {
        _player = player;
        _gadget = gadget;
    }

    public Player getPlayer() {
        return this._player;
    }

    public AbstractGadget getGadget() {
        return this._gadget;
    }

    /**
     * Bukkit needs this static accessor to register listeners for the event type, and it returns
     * the same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public boolean isCancelled() {
        return this._cancelled;
    }

    public void setCancelled(boolean cancel) {
        this._cancelled = cancel;
    }
}
