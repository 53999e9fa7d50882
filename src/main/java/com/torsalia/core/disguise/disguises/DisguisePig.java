/*
 * Shows an entity as a pig. A saddle flag is added at data-watcher index 12 on top of the animal
 * entries, with a getter and setter on that index. The class also supplies a fixed damage sound
 * name and a living-entity spawn packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguisePig
        extends DisguiseAnimal {

    public DisguisePig(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.PIG, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // The saddle flag starts false, so a new pig disguise has no saddle until setSaddle(true)
        // is called.
        setObject(12, false);   // Saddle
    }

    public boolean hasSaddle() {
        // The stored object is parsed from its string form. A Boolean true gives "true" and so
        // true; any other value gives false.
        return Boolean.parseBoolean(_dataWatcher.getObject(12).toString());
    }

    public void setSaddle(boolean saddle) {
        watch(12, saddle, _dataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.pig.say";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // The packet is rebuilt per call with a new random UUID. It uses the current position and
        // rotation, and the shared data watcher supplies the saddle flag.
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
