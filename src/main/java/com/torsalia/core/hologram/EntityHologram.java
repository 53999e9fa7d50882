/*
 * Shows a line of floating text through an invisible armour stand with its name visible. spawn
 * builds the stand, fixes its viewer before any packet is sent and sends the spawn packet. setName
 * and die then send metadata and destroy packets to the same audience, which sendPacket chooses.
 */
package com.torsalia.core.hologram;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_9_R2.EntityArmorStand;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R2.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * One hologram line: an invisible armour stand showing its custom name. Spawned for every player
 * in its world, or, when a player is given, for that player only and outside the world's list.
 */
public class EntityHologram extends EntityArmorStand {

    private Player _viewer;

    public EntityHologram(World world) {
        super(world);
        setInvisible(true);
        setCustomNameVisible(true);
    }

    public static EntityHologram spawn(Location location) {
        return spawn(location, null);
    }

    public static EntityHologram spawn(Location location, Player player) {
        EntityHologram holo = new EntityHologram(((CraftWorld) location.getWorld()).getHandle());
        holo._viewer = player;
        holo.setLocation(location.getX(), location.getY(), location.getZ(), 0, 0);

        // A viewer-only hologram is kept out of the world's entity list, so only the packets this
        // class sends reveal it.
        if (player == null) {
            holo.world.addEntity(holo);
        }

        holo.sendPacket(new PacketPlayOutSpawnEntityLiving(holo));
        return holo;
    }

    public void setName(String name) {
        setCustomName(name);
        sendPacket(new PacketPlayOutEntityMetadata(getId(), getDataWatcher(), true));
    }

    @Override
    public void die() {
        super.die();
        sendPacket(new PacketPlayOutEntityDestroy(getId()));
    }

    private void sendPacket(Packet<?> packet) {
        // Without a viewer, the world's player list is read again at each send. A player who
        // arrives after the spawn therefore gets later name updates but not this class's spawn
        // packet.
        List<Player> viewers = _viewer != null ? Collections.singletonList(_viewer) : world.getWorld().getPlayers();

        for (Player player : viewers) {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
