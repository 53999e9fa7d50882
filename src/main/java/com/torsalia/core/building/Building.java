/*
 * Places a multi-layer structure in the world one layer at a time, and can undo it. Subclasses
 * supply the layers in addLayers and the side the structure faces. placeLayer asks the chosen
 * Layer for rotated world positions around the anchor location, then writes each block's type,
 * data and biome there. Before the first write to any location, the block state and biome found
 * there are saved. deconstruct uses these to restore the ground as it stood before any layer,
 * whatever the order or number of layers placed.
 */
package com.torsalia.core.building;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.util.Vector;

public abstract class Building {

    private Map<Integer, Layer> layers;
    /**
     * Holds the original state of each changed location; filled once per location and cleared by
     * deconstruct.
     */
    private Map<Location, BlockState> previous;
    private Map<Location, Biome> previousBiomes = new HashMap<>();
    private Location location;
    private boolean can = true;

    public Building(Location loc) {
        layers = new HashMap<>();
        previous = new HashMap<>();
        location = loc;

        // This runs from the constructor, so the subclass's own field initialisers have not yet
        // run when addLayers executes.
        addLayers();
    }

    public Layer getLayer(int index) {
        if (layers.containsKey(index)) {
            return layers.get(index);
        }

        return null;
    }

    public Location getLocation() {
        return location;
    }

    public void addLayer(Layer layer) {
        // Keys run 0, 1, 2 in the order layers are added, so the index placeLayer takes follows
        // the order used in addLayers.
        layers.put(layers.size(), layer);
    }

    public abstract BlockFace getSide();

    public boolean placeLayer(World world, int layer, int angle) {
        // An index with no layer yields null here, and the call on it then throws a
        // NullPointerException.
        Map<Vector, BlockState> blocks = layers.get(layer).getBlocks(location, angle, getSide());

        for (Vector vec : blocks.keySet()) {
            BlockState block = blocks.get(vec);
            Location loc = vec.toLocation(world);


            // The block is looked up in the anchor's world. The world argument only sets the world
            // of the Location used as the map key and for effects.
            Block worldBlock = location.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
            // A snapshot of what stood there before the first layer placed here.
            if (!previous.containsKey(loc)) {
                previous.put(loc, worldBlock.getState());
                previousBiomes.put(loc, worldBlock.getBiome());
            }

            worldBlock.setType(block.getType());
            worldBlock.setData(block.getRawData());
            // The biome is read from the template block's own position in the world it was sampled
            // from.
            worldBlock.setBiome(block.getBlock().getBiome());
            loc.getWorld().playEffect(loc, Effect.STEP_SOUND, block.getTypeId());
            loc.getWorld().playSound(loc, Sound.BLOCK_STONE_PLACE, 1.0f, 0.9f);
        }

        return true;
    }

    public boolean can() {
        return can;
    }

    // False as soon as any location has a non-air neighbour on one of its six sides
    private boolean checkLocations(Set<Location> locs) {

        for (Location loc : locs) {

            Block block = loc.getBlock();
            if ((block.getRelative(BlockFace.DOWN).getType() != Material.AIR) || (block.getRelative(BlockFace.UP).getType() != Material.AIR) || (block.getRelative(BlockFace.NORTH).getType() != Material.AIR) || (block.getRelative(BlockFace.SOUTH).getType() != Material.AIR) || (block.getRelative(BlockFace.EAST).getType() != Material.AIR) || (block.getRelative(BlockFace.WEST).getType() != Material.AIR)) {
                return false;
            }

        }


        return true;
    }

    /**
     * Puts back, in the world, what stood at every location a placed layer changed.
     */
    public void deconstruct() {
        for (Location loc : previous.keySet()) {
            Block block = loc.getBlock();

            loc.getWorld().playEffect(loc, Effect.STEP_SOUND, block.getTypeId());
            loc.getWorld().playSound(loc, Sound.BLOCK_STONE_BREAK, 1.0f, 0.9f);

            BlockState previous = this.previous.get(loc);

            block.setType(previous.getType());
            block.setData(previous.getRawData());
            block.setBiome(previousBiomes.get(loc));
        }
        // Clearing makes a second call do nothing and lets a later placement take fresh snapshots.
        previous.clear();
        previousBiomes.clear();
    }

    public int getLayers() {
        return layers.size();
    }

    public abstract void addLayers();
}
