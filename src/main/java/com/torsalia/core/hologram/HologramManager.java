/*
 * Owns the holograms made through its factory methods, plus the commands that act on them. The
 * constructor registers EntityHologram with the NMS entity registry before any hologram can spawn
 * one. It also sends entity-destroy packets for armor stands. Each packet is remembered by stand
 * UUID, and all stored packets are replayed to every player who joins, so later arrivals get them
 * too.
 */
package com.torsalia.core.hologram;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.hologram.commands.HologramCommand;
import com.torsalia.core.hologram.commands.RemoveAllHologramsCommand;
import com.torsalia.core.nms.NMSEntityTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramManager extends MiniPlugin {

    /**
     * Latest destroy packet per armor-stand UUID; sendDestroyPacket adds entries and this class
     * never removes them.
     */
    private Map<UUID, Packet<?>> packetMap;

    private List<Hologram> _holograms;

    public HologramManager(JavaPlugin plugin, CommandManager commandManager) {
        super("HologramManager", plugin, commandManager);

        _holograms = new ArrayList<>();
        packetMap = new HashMap<>();

        // Registered in the constructor so the custom type exists before createHologram spawns its
        // first entity.
        NMSEntityTypes.register(EntityHologram.class, "ArmorStand", 30);
    }

    public Hologram createHologram(String[] text, Location location) {
        Hologram hologram = new Hologram(this, text, location);
        _holograms.add(hologram);
        return hologram;
    }

    public AnimatedHologram createAnimatedHologram(String[] text, Location loc, ArrayList<ChatColor> colorList) {
        AnimatedHologram hologram = new AnimatedHologram(this, text, loc, colorList);
        _holograms.add(hologram);
        return hologram;
    }

    /**
     * Drops the hologram from the list before deleting it, since deletion nulls its fields.
     */
    public void removeHologram(Hologram hologram) {
        _holograms.remove(hologram);
        hologram.deleteHologram();
    }

    public void sendDestroyPacket(ArmorStand stand) {
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{stand.getEntityId()});
        packetMap.put(stand.getUniqueId(), packet);

        // The CraftPlayer cast ties this to the v1_9_R2 server build imported above.
        for (Player online : Bukkit.getOnlinePlayers()) {
            ((CraftPlayer) online).getHandle().playerConnection.sendPacket(packet);
        }
    }

    /**
     * LOW priority runs this before handlers at default priority for the same join.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onJoin(PlayerJoinEvent event) {
        for (UUID packetId : packetMap.keySet()) {
            ((CraftPlayer) event.getPlayer()).getHandle().playerConnection.sendPacket(packetMap.get(packetId));
        }
    }

    public List<Hologram> getHolograms() {
        return _holograms;
    }

    @Override public void onEnable() {}
    @Override public void onDisable() {}

    @Override
    public void registerCommands() {
        addCommand(new HologramCommand(this));
        addCommand(new RemoveAllHologramsCommand(this));
    }

    @Override
    public void unregisterCommands() {
        // Commands are copied first so removeCommand can change _commands without disturbing the
        // loop. The contains check means a command listed under several keys is removed only once.
        List<Command> toRemove = new ArrayList<>();

        for (Command command : _commands.values()) {
            if (!toRemove.contains(command)) {
                toRemove.add(command);
            }
        }

        for (Command command : toRemove) {
            removeCommand(command);
        }
    }
}
