/*
 * Builds a spider disguise. fillDataWatcher adds a climbing byte on top of the monster slots, and
 * getSpawnPacket puts the disguised entity's id, position, rotation and that data watcher into one
 * living-entity spawn packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;


import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Spider disguise, also the base of the cave spider; slot 11 holds the climbing flag byte.
 */
public class DisguiseSpider
        extends DisguiseMonster {

    public DisguiseSpider(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Runs after the superclass fill so the base slots exist first; 0 is the not-climbing
        // state.
        setObject(11, (byte) 0);    // Climbing.
    }

    @Override
    public String getDamageSound() {
        return "mob.spider.say";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(_disguised.getId());
        wrapper.setType(type);
        // A fresh random UUID is drawn on every call, so two spawn packets for one disguise carry
        // different UUIDs.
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
