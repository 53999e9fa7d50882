/*
 * Shows an entity as a magma cube. It inherits the slime's size entry at index 11 and its null
 * damage sound, and passes the MAGMA_CUBE type up.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseMagmaCube
        extends DisguiseSlime {

    public DisguiseMagmaCube(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.MAGMA_CUBE, synchronizeDataWatcher);
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // The packet is built fresh on each call from the entity's current id, position, yaw and
        // pitch, plus the shared data watcher. A new random UUID is generated every time, so two
        // calls give different UUIDs.
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(_disguised.getId());
        wrapper.setType(type);
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(_disguised.locX);
        wrapper.setY(_disguised.locY);
        wrapper.setZ(_disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        // Yaw and pitch go in as degrees; the wrapper converts them to angle steps.
        wrapper.setYaw(_disguised.yaw);
        wrapper.setHeadPitch(_disguised.pitch);

        return wrapper;
    }
}
