/*
 * Shows an entity as a zombie pigman. It keeps the zombie disguise's data-watcher layout, passes
 * the PIG_ZOMBIE type up, and overrides only the damage sound name and the spawn packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class DisguisePigZombie
        extends DisguiseZombie {

    public DisguisePigZombie(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.PIG_ZOMBIE, synchronizeDataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.zombiepig.zpighurt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // A new spawn packet is built on each call. The type field is what the parent stored,
        // which is PIG_ZOMBIE from this constructor, and a random UUID is attached.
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
