/*
 * Shows an entity as a skeleton. A skeleton type is stored at data-watcher index 11 on top of the
 * monster entries and is converted through Skeleton.SkeletonType ids in both directions. The spawn
 * packet carries the data watcher as metadata, so the type reaches the spawn.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;

public class DisguiseSkeleton
        extends DisguiseMonster {

    public DisguiseSkeleton(Entity disguised, boolean synchronizeDataWatcher) {
        super(disguised, EntityType.SKELETON, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // Index 11 starts at 0, and getSkeletonType maps it through SkeletonType.getType.
        setObject(11, 0);   // Skeleton Type.
    }

    public Skeleton.SkeletonType getSkeletonType() {
        return Skeleton.SkeletonType.getType(_dataWatcher.getInteger(11));
    }

    public void setSkeletonType(Skeleton.SkeletonType type) {
        // Stores the type's id, not its ordinal, so the lookup in getSkeletonType is the matching
        // inverse.
        watch(11, type.getId(), _dataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "mob.skeleton.hurt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        // A fresh packet with a random UUID is built per call. The data watcher is attached as it
        // stands at this moment, including any type set before the call.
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
