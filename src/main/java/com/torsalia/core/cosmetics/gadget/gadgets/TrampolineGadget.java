/*
 * Gadget shown as a gold, bold "Trampoline" slime block, with a one-minute cooldown value.
 */
package com.torsalia.core.cosmetics.gadget.gadgets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.gadget.AbstractGadget;
import com.torsalia.core.utils.UtilTime;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class TrampolineGadget extends AbstractGadget {
    private CosmeticsManager _manager;

    public TrampolineGadget(CosmeticsManager manager)  {
        super(manager, ChatColor.GOLD + ChatColor.BOLD.toString() + "Trampoline", new String[] {}, Material.SLIME_BLOCK, UtilTime.getTimeInLong(1, UtilTime.TimeUnit.MINUTES));
        this._manager = manager;
    }

    /**
     * The body is empty, so a use still fires PlayerUseGadgetEvent and, unless that event is
     * cancelled, records the cooldown time, but nothing else happens.
     */
    public void onRun(Player player) {
    }

    public CosmeticType getCosmetic() {
        return CosmeticType.TRAMPOLINE;
    }
}
