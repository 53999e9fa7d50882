/*
 * A cancellable Bukkit event holding the player and the particle effect they are equipping.
 * Listeners can block the change by setting the cancelled flag before the firing code checks it.
 */
package com.torsalia.core.cosmetics.event;

import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerEquipParticleEvent extends Event implements Cancellable {
    /**
     * Shared by all instances and returned from both getHandlers and the static getHandlerList,
     * which Bukkit uses when registering listeners for this event type.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private boolean _cancelled;
    private Player _player;
    private AbstractParticleEffect _particle;

    public PlayerEquipParticleEvent(Player player, AbstractParticleEffect particle) {
        _player = player;
        _particle = particle;
    }

    public Player getPlayer() {
        return this._player;
    }

    public AbstractParticleEffect getParticle() {
        return this._particle;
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
