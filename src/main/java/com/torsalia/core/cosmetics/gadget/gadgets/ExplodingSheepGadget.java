/*
 * Gadget that spawns a sheep at the user, flings it upward, flashes its wool through random dye
 * colors and then blows it up. Two scheduled tasks share the sheep: a repeating recolor task, and
 * a one-shot task that cancels the recolor task by its ID, explodes the sheep and removes it.
 */
package com.torsalia.core.cosmetics.gadget.gadgets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gadget.AbstractGadget;
import com.torsalia.core.utils.UtilExplosion;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.scheduler.BukkitRunnable;

public class ExplodingSheepGadget extends AbstractGadget {
    /**
     * Kept here because the parent's manager field is private, and both tasks need its plugin for
     * scheduling.
     */
    private CosmeticsManager _manager;

    public ExplodingSheepGadget(CosmeticsManager manager) {
        super(manager, "Exploding Sheep", new String[]{}, Material.WOOL, 3L);
        this._manager = manager;
    }

    public void onRun(Player player) {
        final Sheep sheep = (Sheep)player.getWorld().spawnEntity(player.getLocation(), EntityType.SHEEP);
        sheep.setAI(false);
        // The look direction keeps its horizontal part while Y is forced to 1, which gives a steep
        // upward throw.
        sheep.setVelocity(player.getLocation().getDirection().setY(1));
        final int taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(_manager.getPlugin(), new Runnable() {
            public void run() {
                sheep.setColor(DyeColor.values()[new Random().nextInt(DyeColor.values().length)]);
            }
        }, 0L, 2L);
        new BukkitRunnable() {
            public void run() {
                Bukkit.getScheduler().cancelTask(taskID);
                UtilExplosion.createFakeExplosion(sheep.getLocation(), true, true, 7, 5D);
                sheep.remove();
            }
        }.runTaskLater(_manager.getPlugin(), 40L);
    }

    public CosmeticType getCosmetic() {
        return CosmeticType.EXPLODING_SHEEP;
    }
}
