package com.torsalia.core.cosmetics.gadget;

import com.torsalia.core.account.ClientManager;
import com.torsalia.core.cosmetics.Cosmetic;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.event.PlayerUseGadgetEvent;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Base for gadgets; each instance registers itself as a listener on construction, and each clone
 * while it is equipped, so every such gadget object receives every interact and explode event.
 */
public abstract class AbstractGadget implements Listener, Cosmetic, Cloneable {
    private CosmeticsManager _manager;
    private String _name;
    private String[] _desc;
    private Material _itemType;
    private Player _user;
    private long _cooldown;
    private ClientManager _clientManager;

    /**
     * Registration happens before the fields are set, so handlers must tolerate the default null
     * values.
     */
    public AbstractGadget(CosmeticsManager manager, String name, String[] desc, Material itemType, long cooldown) {
        Bukkit.getPluginManager().registerEvents(this, manager.getPlugin());
        this._manager = manager;
        this._name = name;
        this._desc = desc;
        this._itemType = itemType;
        this._cooldown = cooldown;
    }

    /**
     * Clones are shallow and share the manager, name, description and user. Every loaded gadget
     * clears block lists on explosions, so explosions never break blocks. Use fires only on clicks
     * in the air, only for the equipped user holding the gadget material; the cooldown map then
     * records seconds since epoch, for example 1700000000 rather than milliseconds. Equipping
     * registers the gadget as a listener and puts the item in hotbar slot 3, and unequipping
     * unregisters it and clears that slot and the manager entries; unequipping twice does nothing.
     */
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public AbstractGadget cloneGadget() {
        try {
            return (AbstractGadget)this.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void onBlockExplode(BlockExplodeEvent e) {
        e.blockList().clear();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        if (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_AIR)
            if (e.getPlayer() == this._user)
                if (e.getPlayer().getItemInHand().getType() == this._itemType) {
                    PlayerUseGadgetEvent event = new PlayerUseGadgetEvent(e.getPlayer(), this);
                    Bukkit.getPluginManager().callEvent(event);
                    if (!event.isCancelled()) {
                        this.onRun(this._user);
                        this._manager.getCooldowns().put(e.getPlayer(), System.currentTimeMillis() / 1000L);
                    }
                }
    }

    public void equip(Player player) {
        Bukkit.getPluginManager().registerEvents(this, this._manager.getPlugin());
        this._user = player;
        this._manager.getGadgets().put(player, this);
        ItemStack item = new ItemStackBuilder(this._itemType).setName(_name).setLore(_desc).build();
        player.getInventory().setItem(3, item);
    }

    public void unEquip() {
        if (_user != null) {
            HandlerList.unregisterAll(this);
            _user.getInventory().clear(3);
            this._manager.getGadgets().remove(_user);
            if (this._manager.getCooldowns().containsKey(_user))
                this._manager.getCooldowns().remove(_user);
            this._user = null;
        }
    }

    public abstract void onRun(Player player);

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String[] getDesc() {
        return this._desc;
    }

    public void setDesc(String desc[]) {
        this._desc = desc;
    }

    public Material getItemType() {
        return this._itemType;
    }

    public void setItemType(Material itemType) {
        this._itemType = itemType;
    }

    public long getCooldown() {
        return this._cooldown;
    }

    public void setCooldown(long cooldown) {
        this._cooldown = cooldown;
    }
}
