/*
 * Shows an entity as a player. It builds on the human disguise and takes the entity type from the
 * caller instead of fixing it. The spawn uses the named-entity spawn packet instead of the
 * living-mob packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerNamedEntitySpawn;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class DisguisePlayer
        extends DisguiseHuman {

    /**
     * The type argument is forwarded unchanged, so the caller decides which EntityType the parent
     * stores.
     */
    public DisguisePlayer(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public String getDamageSound() {
        return "game.neutral.hurt";
    }

    @Override
    public AbstractPacket getSpawnPacket() {
        WrapperPlayServerNamedEntitySpawn packet = new WrapperPlayServerNamedEntitySpawn(new PacketContainer(PacketType.Play.Server.NAMED_ENTITY_SPAWN));
        packet.setEntityID(_disguised.getId());
        // The three coordinates are packed into one Vector for this packet, while the living-mob
        // packets set x, y and z one at a time.
        packet.setPosition(new Vector(_disguised.locX, _disguised.locY, _disguised.locZ));
        // Yaw and pitch are passed in degrees, as in the living-mob spawn packets.
        packet.setYaw(_disguised.yaw);
        packet.setPitch(_disguised.pitch);
        packet.setMetadata(_dataWatcher);

        return packet;
    }
}
