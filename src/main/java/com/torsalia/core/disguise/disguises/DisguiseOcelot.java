/*
 * Shows an entity as an ocelot. A cat type is stored at data-watcher index 14, on top of the
 * tameable-animal entries. Setters write through watch, getters read the same index back, and the
 * spawn packet sends the data watcher as metadata.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;

public class DisguiseOcelot
        extends DisguiseTameableAnimal {

    public DisguiseOcelot(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.OCELOT, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Index 14 starts at 0. getType and setType convert through Ocelot.Type ids, so a type
        // that is set reads back as the same type.
        setObject(14, 0); // Cat Type.
    }

    public Ocelot.Type getType() {
        return Ocelot.Type.getType(_dataWatcher.getInteger(14));
    }

    public void setType(Ocelot.Type type) {
        // Stores type.getId(), not the enum ordinal, which is why getType looks the value up with
        // getType(int).
        watch(14, type.getId(), _dataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.cat.hitt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // A new packet with a random UUID is built on every call. Because the metadata is the
        // shared data watcher, a cat type set before this call is part of the spawn.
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
