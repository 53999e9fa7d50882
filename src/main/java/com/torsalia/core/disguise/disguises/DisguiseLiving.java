/*
 * Defines the living-entity layer of a disguise: default data-watcher entries for name tag,
 * health, potion effects and arrows, an invisibility flag, and five equipment slots.
 * fillDataWatcher adds its defaults after the parent's defaults. updateDataWatcher copies the
 * invisibility flag into the bit field at index 0 and, for living disguised entities with
 * synchronisation on, calls watch on indices 6 to 9 again. getEquipmentPackets turns the slot
 * entries into equipment packets and uses the real entity's items for slots left empty.
 */
package com.torsalia.core.disguise.disguises;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public abstract class DisguiseLiving
        extends DisguiseEntity {

    private boolean _invisible;
    /**
     * Each index matches SLOTS: 0 hand, 1 feet, 2 legs, 3 chest, 4 head. The setters below write
     * these fixed indices, and entries start as null.
     */
    private ItemStack[] _equipment = new ItemStack[5];
    /**
     * The slot each index of _equipment is shown in.
     */
    private static final EnumItemSlot[] SLOTS = { EnumItemSlot.MAINHAND, EnumItemSlot.FEET, EnumItemSlot.LEGS, EnumItemSlot.CHEST, EnumItemSlot.HEAD };

    public DisguiseLiving(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        // The parent's entries are filled first, so an index written here replaces any value the
        // parent set at the same index.
        super.fillDataWatcher();
        setObject(2, "");       // NameTag
        setObject(3, false);    // NameTag Visible
        setObject(6, 1F);       // Health
        setObject(7, new Integer(0)); // Potion effect color
        setObject(8, false);    // Is Potion Ambient
        setObject(9, new Integer(0)); // Number of Arrows in Entity
    }

    @Override
    public void updateDataWatcher() {
        super.updateDataWatcher();

        // Index 0 is a bit field, and only bit 0x20 is changed here. For example, old 0x01 becomes
        // 0x21 when invisible and stays 0x01 when not.
        byte old = _dataWatcher.getByte(0);

        if (_invisible) {
            watch(0, (byte) (old | 0x20), _dataWatcher);
        } else {
            watch(0, (byte) (old & ~0x20), _dataWatcher);
        }

        // Indices 6 to 9 go through watch again only when both conditions hold.
        if (_disguised instanceof EntityLiving) {
            if (_synchronizeDataWatcher) {
                watch(6, _dataWatcher.getFloat(6), _dataWatcher);
                watch(7, _dataWatcher.getInteger(7), _dataWatcher);
                // Index 8 is read as an object and parsed from its string form, so only a stored
                // value whose text is "true" gives true.
                watch(8, Boolean.parseBoolean(_dataWatcher.getObject(8).toString()), _dataWatcher);
                watch(9, _dataWatcher.getInteger(9), _dataWatcher);
            }
        }
    }

    /**
     * Returns the field itself, so writing into the returned array changes the disguise's
     * equipment.
     */
    public ItemStack[] getEquipment() {
        return _equipment;
    }

    public void setHelmet(ItemStack helmet) {
        _equipment[4] = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        _equipment[3] = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        _equipment[2] = leggings;
    }

    public void setBoots(ItemStack boots) {
        _equipment[1] = boots;
    }

    public void setItemInHand(ItemStack itemInHand) {
        _equipment[0] = itemInHand;
    }

    /**
     * A null or AIR slot falls back to the real entity's item in the same slot, if it is not AIR.
     */
    public List<PacketPlayOutEntityEquipment> getEquipmentPackets() {
        // Each slot yields at most one packet. A slot yields none when its entry is null or AIR
        // and either the real entity is not living or its item there is null or AIR.
        List<PacketPlayOutEntityEquipment> packets = new ArrayList<>();

        for (int i = 0; i < _equipment.length; i++) {
            if (_equipment[i] == null || _equipment[i].getType() == Material.AIR) {
                // No disguise equipment here: fall back to the real entity's equipment
                if (_disguised instanceof EntityLiving) {

                    EnumItemSlot slot = SLOTS[i];
                    EntityLiving ent = (EntityLiving) _disguised;
                    if (ent.getEquipment(slot) != null) {
                        // The item is converted to a Bukkit copy only to read its type. The packet
                        // itself carries the entity's own item.
                        if (CraftItemStack.asBukkitCopy(ent.getEquipment(slot)).getType() != Material.AIR) {
                            packets.add(new PacketPlayOutEntityEquipment(ent.getId(), slot, ent.getEquipment(slot)));
                        }
                    }
                }
                continue;
            }
            // Non-empty disguise items are sent under the disguised entity's id after conversion
            // with asNMSCopy.
            packets.add(new PacketPlayOutEntityEquipment(_disguised.getId(), SLOTS[i],
                    CraftItemStack.asNMSCopy(_equipment[i])));
        }

        return packets;
    }

    public boolean isInvisible() {
        return _invisible;
    }

    /**
     * Only stores the flag. Index 0 changes on the next updateDataWatcher call.
     */
    public void setInvisible(boolean invisible) {
        this._invisible = invisible;
    }

    /**
     * Unlike invisibility, health goes straight to index 6 through watch.
     */
    public void setHealth(float health) {
        watch(6, health, _dataWatcher);
    }

    public float getHealth() {
        return _dataWatcher.getFloat(6);
    }

    public int getArrows() {
        return _dataWatcher.getInteger(9);
    }

    public void setArrows(int arrows) {
        watch(9, arrows, _dataWatcher);
    }
}
