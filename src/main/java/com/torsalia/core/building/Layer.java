/*
 * Holds one layer of a building as template block states keyed by relative position, and turns
 * them into world positions. addBlock makes each template from a block state in the world named
 * "world" and stores it under its x,y,z. getBlocks rotates each key by the quarter turns between
 * the building's side and the facing derived from an angle, then adds the anchor. It passes each
 * coordinate through UtilMath.roundDecimal and returns a new map, leaving the stored map
 * unchanged. The size vector sets the block budget checked in addBlock, and the angle-based
 * rotateBlock replaces that size with its rotated extent.
 */
package com.torsalia.core.building;

import com.torsalia.core.exception.MapSizeException;
import com.torsalia.core.utils.UtilLocation;
import com.torsalia.core.utils.UtilMath;
import com.torsalia.core.utils.UtilPlayer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.util.Vector;

public class Layer {

    /**
     * Keyed by position, so adding a second block at the same x,y,z replaces the first.
     */
    private Map<Vector, BlockState> blocks = new HashMap<>();
    private int maxBlocks;
    private BuildingVector size;

    public Layer(BuildingVector size) {
        this.size = size;
        // The budget is the volume: for example, 5 wide, 3 high and 4 long gives 60.
        maxBlocks = size.getBlockX() * size.getBlockZ() * size.getBlockY();
    }

    public void setSize(BuildingVector vector) {
        size = vector;
        maxBlocks = (size.getBlockX() * size.getBlockZ() * size.getBlockY());
    }

    public BuildingVector getSize() {
        return size;
    }

    public int getWidth() {
        return size.getBlockX();
    }

    public int getHeight() {
        return size.getBlockY();
    }

    public int getLength() {
        return size.getBlockZ();
    }

    public void addBlock(int x, int y, int z, Material mat) {
        addBlock(x, y, z, mat, (byte) 0);
    }

    public void addBlock(int x, int y, int z, Material mat, byte data) throws MapSizeException {
        // Counts the blocks already stored, so the throw comes on the call after the map has grown
        // past maxBlocks.
        if (blocks.size() > maxBlocks) {
            throw new MapSizeException("Map Size is (" + blocks.size() + ") maximum is (" + maxBlocks + ")");
        }
        // A template block is a snapshot at x,y,z in the world named "world", changed without
        // update, so that world stays as it is.
        BlockState block = new Location(Bukkit.getWorld("world"), x, y, z).getBlock().getState();
        block.setType(mat);
        block.setRawData(data);
        blocks.put(block.getLocation().toVector(), block);
    }

    public Vector rotateBlock(Vector vec, double yd, int angle) {
        // The angle is reduced to less than one turn, then truncated to a whole quarter turn: 450
        // becomes 90, 200 becomes 180, and -100 becomes -90.
        angle %= 360;
        if (angle % 90 != 0)
            angle = angle / 90 * 90;
        int width = getWidth();
        int length = getLength();
        int height = getHeight();

        BuildingVector sizeRotated = getSize().transform2D(angle, 0.0, 0.0, 0.0, 0.0);

        // When the rotated extent along x is negative, shiftX is its magnitude minus one (for
        // example, -5 gives 4); otherwise it is 0. The same holds for z.
        int shiftX = sizeRotated.getX() < 0.0 ? -sizeRotated.getBlockX() - 1 : 0;
        int shiftZ = sizeRotated.getZ() < 0.0 ? -sizeRotated.getBlockZ() - 1 : 0;

        for (int x = 0; x < width; x++) {
            for (int z = 0; z < length; z++) {
                BuildingVector v = new BuildingVector(x, z).transform2D(angle, 0.0, 0.0, shiftX, shiftZ);
                int newX = v.getBlockX();
                int newZ = v.getBlockZ();

                for (int y = 0; y < height; y++) {
                    // Each pass rebuilds vec from its current value, so the result adds newX and
                    // newZ once per y for every x,z cell, with y set to yd.
                    vec = new Vector(vec.getX() + newX, yd, vec.getZ() + newZ);
                }
            }
        }

        // Stores the rotated extent as absolute values, so calling this also changes getWidth,
        // getLength and maxBlocks for later calls.
        setSize(new BuildingVector(Math.abs(sizeRotated.getBlockX()), Math.abs(sizeRotated.getBlockY()), Math.abs(sizeRotated.getBlockZ())));
        return vec;
    }

    /**
     * Turns x and z about the anchor by the quarter turns from pos, the template's side, to the
     * target face. An unmatched pos or face leaves the copy unchanged.
     */
    public Vector rotateBlock(Vector loc, BlockFace face, BlockFace pos) {
        Vector temploc = loc.clone();
        // When pos and face match, the argument itself is returned, not the copy. Opposite faces
        // are half turns that negate both x and z. Every other pair is a quarter turn that swaps x
        // and z and negates one of them.
        if (pos == BlockFace.WEST) {
            if (face == BlockFace.WEST) return loc;
            else {
                // West to south maps (x,z) to (z,-x): for example, (2,0,3) becomes (3,0,-2).
                if (face == BlockFace.SOUTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(z);
                    temploc.setZ(x * -1);
                } else if (face == BlockFace.EAST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(x * -1);
                    temploc.setZ(z * -1);
                } else if (face == BlockFace.NORTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setZ(x);
                    temploc.setX(z * -1);
                }
            }
        } else if (pos == BlockFace.NORTH) {
            if (face == BlockFace.NORTH) return loc;
            else {
                if (face == BlockFace.SOUTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(x * -1);
                    temploc.setZ(z * -1);
                } else if (face == BlockFace.EAST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    // North to east maps (x,z) to (-z,x): for example, (2,0,3) becomes (-3,0,2).
                    temploc.setX(z * -1);
                    temploc.setZ(x);
                } else if (face == BlockFace.WEST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(z);
                    temploc.setZ(x * -1);
                }
            }
        } else if (pos == BlockFace.EAST) {
            if (face == BlockFace.EAST) return loc;
            else {
                if (face == BlockFace.SOUTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(z * -1);
                    temploc.setZ(x);
                } else if (face == BlockFace.WEST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(x * -1);
                    temploc.setZ(z * -1);
                } else if (face == BlockFace.NORTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setZ(x * -1);
                    temploc.setX(z);
                }
            }
        } else if (pos == BlockFace.SOUTH) {
            if (face == BlockFace.SOUTH) return loc;
            else {
                if (face == BlockFace.NORTH) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(x * -1);
                    temploc.setZ(z * -1);
                } else if (face == BlockFace.WEST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setX(z * -1);
                    temploc.setZ(x);
                } else if (face == BlockFace.EAST) {
                    double x = temploc.getX();
                    double z = temploc.getZ();
                    temploc.setZ(x * -1);
                    temploc.setX(z);
                }
            }
        }


        return temploc;
    }

    public Map<Vector, BlockState> getBlocks(Location loc, int angle, BlockFace face) {
        Map<Vector, BlockState> map = new HashMap<>();

        for (Vector coords : blocks.keySet()) {
            BlockState block = blocks.get(coords);
            System.out.println("Rotated: " + UtilLocation.vecToStr(coords));
            // UtilPlayer.yawToFace maps the angle to a block face. Each key is cloned so that
            // neither the rotation nor the add below changes a stored template key.
            Vector rotated = this.rotateBlock(coords.clone(), UtilPlayer.yawToFace(angle, false), face);
            System.out.println("Set Location: " + UtilLocation.vecToStr(rotated));
            Vector solution = rotated.add(loc.toVector());
            // The value is the template state itself, shared with this layer's map. Two templates
            // that land on the same rounded key leave only the later one.
            map.put(new Vector(UtilMath.roundDecimal(1, solution.getX()), UtilMath.roundDecimal(1, solution.getY()), UtilMath.roundDecimal(1, solution.getZ())), block);
            System.out.println("New Location: " +
            		UtilLocation.vecToStr(solution));
            // add changes rotated in place, so rotated equals solution here and this prints anchor + solution.
            System.out.println("Debug Location: " + UtilLocation.vecToStr(loc.toVector().add(rotated)));
        }

        return map;
    }
}
