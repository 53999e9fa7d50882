/*
 * A cancellable Bukkit event carrying the player and the apparel piece being equipped. A listener
 * can call setCancelled(true) to veto it, and the code that fires it reads isCancelled afterwards.
 */
package com.torsalia.core.cosmetics.event;

import com.torsalia.core.cosmetics.apparel.AbstractApparel;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerEquipApparelEvent extends Event implements Cancellable {
    /**
     * Bukkit finds handlers through the static getHandlerList, so one list is shared by every
     * instance of this event class.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean _cancelled;
    private Player _player;
    private AbstractApparel _apparel;

    public PlayerEquipApparelEvent(Player player, AbstractApparel apparel) {
        _player = player;
        _apparel = apparel;
    }

    public Player getPlayer() {
        return this._player;
    }

    public AbstractApparel getApparel() {
        return this._apparel;
    }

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
