/*
 * Shows an entity as a slime and serves as the base for other slime-like disguises, since the type
 * is taken from the caller. A size is stored at data-watcher index 11 on top of the insentient
 * entries. getSize and setSize read and write that index directly, and the spawn packet carries it
 * as metadata.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseSlime
        extends DisguiseInsentient {

    public DisguiseSlime(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Size starts at 1, so a new disguise shows a size-1 slime until setSize changes it.
        setObject(11, 1);   // Size of Slime.
    }

    public int getSize() {
        return _dataWatcher.getInteger(11);
    }

    public void setSize(int size) {
        // The value is passed to watch as given, with no range check here.
        watch(11, size, _dataWatcher);
    }

    @Override
    public String getDamageSound() {
        // Returns null, so there is no damage sound name for this disguise, and the magma cube
        // subclass inherits this unless it overrides it.
        return null;
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // The type field comes from the constructor argument, so subclasses that do not override
        // this method spawn with their own type.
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
