/*
 * Shows an entity as a rabbit. A rabbit type is stored as an enum ordinal at data-watcher index 12
 * on top of the animal entries. The spawn packet carries the data watcher as metadata.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Rabbit;

public class DisguiseRabbit
        extends DisguiseAnimal {

    public DisguiseRabbit(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.RABBIT, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Index 12 starts at 0, which getType maps to the first constant of Rabbit.Type.values().
        setObject(12, 0);   // Rabbit Type.
    }

    public Rabbit.Type getType() {
        // The stored integer is used directly as an index into values(), matching setType's use of
        // ordinal(). For example, storing ordinal 2 reads back values()[2].
        return Rabbit.Type.values()[_dataWatcher.getInteger(12)];
    }

    public void setType(Rabbit.Type type) {
        watch(12, type.ordinal(), _dataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.rabbit.hurt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // The packet is built fresh with a random UUID and the current position. The type entry in
        // the metadata goes out with the spawn.
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(_disguised.getId());
        wrapper.setType(type);
        wrapper.setUniqueId(UUID.randomUUID());
        wrapper.setX(_disguised.locX);
        wrapper.setY(_disguised.locY);
        wrapper.setZ(_disguised.locZ);
        wrapper.setMetadata(_dataWatcher);

        return wrapper;
    }
}
