/*
 * Shows an entity as a silverfish. It adds no data-watcher entries of its own and only fixes the
 * SILVERFISH type, a damage sound name, and a living-entity spawn packet built from the disguised
 * entity's current state.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguiseSilverfish
        extends DisguiseMonster {

    public DisguiseSilverfish(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.SILVERFISH, synchronizeDataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.silverfish.hit";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // The packet is built again on every call from the entity's id, coordinates and rotation,
        // and the shared data watcher is attached as metadata. Each call generates a new random
        // UUID, so repeated spawns of the same entity id carry different UUIDs.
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
