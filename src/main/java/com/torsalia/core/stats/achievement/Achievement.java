/*
 * Base listener for one achievement. The constructor links itself into its AchievementType,
 * register stores the manager and subscribes to Bukkit events, and achieve forwards the player's
 * Client to the manager. register must run before either achieve overload, because the manager
 * field stays null until then.
 */
package com.torsalia.core.stats.achievement;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class Achievement implements Listener {
    protected AchievementManager manager;
    protected AchievementType Type;

    public Achievement(AchievementType type) {
        this.Type = type;
        // Every new Achievement replaces the type's back-reference. That includes the instances
        // AchievementManager builds inside achieve(Client, AchievementType).
        this.Type.setAchievement(this);
    }
    public void register(AchievementManager manager) {
        this.manager = manager;
        Bukkit.getPluginManager().registerEvents(this, manager.getPlugin());
    }
    public void unregister() {
        HandlerList.unregisterAll(this);
    }
    public void achieve(Player player) {
        manager.achieve(manager.clientManager.getClient(player), this);
    }
    protected void achieve(Player player, AchievementType type) {
        manager.achieve(manager.clientManager.getClient(player), type);
    }
    public AchievementType getType() {
        return this.Type;
    }
    public String[] getDesc() {
        return this.Type.getDesc();
    }
    public int getXP() {
        return this.Type.getXP();
    }
}
