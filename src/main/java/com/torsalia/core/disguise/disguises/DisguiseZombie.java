/*
 * Builds a zombie disguise. fillDataWatcher writes four zombie slots after the monster slots, and
 * getSpawnPacket puts the disguised entity's id, position, rotation and data watcher into one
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
 * Zombie disguise, also the base of the zombie pigman; slot 11 is the baby flag, 12 the villager
 * type, 13 the converting flag and 14 the raised-hands flag.
 */
public class DisguiseZombie
        extends DisguiseMonster {

    public DisguiseZombie(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Unlike the spider's byte slot, these are booleans and an int, all starting at false or
        // 0, so the disguise starts with none of these flags set.
        setObject(11, false);   // Baby.
        setObject(12, 0);       // Villager Type.
        setObject(13, false);   // Converting.
        setObject(14, false);   // Hands Up.
    }

    @Override
    public String getDamageSound() {
        return "mob.zombie.hurt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        WrapperPlayServerSpawnEntityLiving wrapper = new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        // The real entity's id is reused, so the spawned disguise shares the id that later packets
        // for the disguised entity address.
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
