/*
 * Shows an entity as a snowman. It adds no data-watcher entries of its own, passes the SNOWMAN
 * type up to the golem parent, returns no damage sound name, and builds a living-entity spawn
 * packet from the disguised entity's current id, position and rotation.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseSnowman
        extends DisguiseGolem {

    public DisguiseSnowman(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.SNOWMAN, synchronizeDataWatcher);
    }

    @Override
    public String getDamageSound() {
        // Returns null, so there is no damage sound name for this disguise.
        return null;
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // Each call makes a new spawn packet with a random UUID and yaw and pitch in degrees.
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(_disguised.getId());
        wrapper.setType(type);
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(_disguised.locX);
        wrapper.setY(_disguised.locY);
        wrapper.setZ(_disguised.locZ);
        // The metadata is the shared data watcher object, so values set through watch before this
        // call are part of the spawn.
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(_disguised.yaw);
        wrapper.setHeadPitch(_disguised.pitch);

        return wrapper;
    }
}
