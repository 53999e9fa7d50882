/*
 * A cancellable Bukkit event for a player equipping a pet. It carries the player, the pet and a
 * cancelled flag that listeners may set to stop the equip.
 */
package com.torsalia.core.cosmetics.event;

import com.torsalia.core.cosmetics.pet.AbstractPet;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerEquipPetEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean _cancelled;
    private Player _player;
    private AbstractPet _pet;

    public PlayerEquipPetEvent(Player player, AbstractPet pet) {
        _player = player;
        _pet = pet;
    }

    public Player getPlayer() {
        return this._player;
    }

    public AbstractPet getPet() {
        return this._pet;
    }

    public boolean isCancelled() {
        return this._cancelled;
    }

    public void setCancelled(boolean cancel) {
        this._cancelled = cancel;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit needs this static lookup for listener registration, and it hands back the same shared
     * list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
