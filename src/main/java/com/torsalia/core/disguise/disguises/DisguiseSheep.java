/*
 * Shows an entity as a sheep. Wool colour and sheared state share one byte at data-watcher index
 * 12: the low four bits hold the colour and bit 0x10 holds the sheared flag. Each setter reads the
 * current byte, changes only its own bits and writes the result back through watch, so colour and
 * sheared can be set in either order.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseSheep
        extends DisguiseAnimal {

    public DisguiseSheep(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.SHEEP, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Starts at 0, meaning colour bits 0 and not sheared.
        setObject(12, (byte) 0);    // Color & Sheared.
    }

    public DyeColor getColor() {
        // Masks off the sheared bit before the lookup. For example, 0x1E gives wool data 0x0E.
        return DyeColor.getByWoolData((byte) (_dataWatcher.getByte(12) & 0x0F));
    }

    public void setColor(DyeColor color) {
        byte old = _dataWatcher.getByte(12);
        // Since & binds tighter than |, this is (old & 0xF0) | (wool & 0xF). For example, old 0x13
        // with wool data 14 gives 0x10 | 0x0E = 0x1E, which keeps the sheared bit.
        watch(12, (byte) (old & 0xF0 | color.getWoolData() & 0xF), _dataWatcher);
    }

    public boolean isSheared() {
        // True whenever bit 0x10 is set, whatever the colour bits hold. For example, 0x1E gives
        // true and 0x0E gives false.
        if ((_dataWatcher.getByte(12) & 0x10) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setSheared(boolean sheared) {
        // Only bit 0x10 changes. For example, old 0x0E becomes 0x1E when sheared, and 0x1E goes
        // back to 0x0E when not.
        byte old = _dataWatcher.getByte(12);
        if (sheared) {
            watch(12, (byte) (old | 0x10), _dataWatcher);
        } else {
            watch(12, (byte) (old & ~0x10), _dataWatcher);
        }
    }

    @Override
    public String getDamageSound() {
        return "mob.sheep.say";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // A new packet is built per call with a random UUID. The colour and sheared byte travel
        // inside the metadata.
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(_disguised.getId());
        wrapper.setType(type);
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(_disguised.locX);
        wrapper.setY(_disguised.locY);
        wrapper.setZ(_disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(_disguised.yaw);
        wrapper.setHeadPitch(_disguised.pitch);

        return wrapper;
    }
}
