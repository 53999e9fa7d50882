package com.torsalia.core.building;

/**
 * A position or size in a building's layer; transform2D turns it about the Y axis in the X/Z plane.
 */
public class BuildingVector {

    private final double x;
    private final double y;
    private final double z;

    /**
     * Y is 0 for a flat vector.
     */
    public BuildingVector(double x, double z) {
        this(x, 0, z);
    }

    public BuildingVector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    // Rounded, so that a quarter turn's floating-point noise (e.g. 2.9999999) gives the whole block.
    public int getBlockX() {
        return (int) Math.round(x);
    }

    public int getBlockY() {
        return (int) Math.round(y);
    }

    public int getBlockZ() {
        return (int) Math.round(z);
    }

    /**
     * Turned by angle degrees about (aboutX, aboutZ), then moved by (translateX, translateZ); Y stays.
     */
    public BuildingVector transform2D(double angle, double aboutX, double aboutZ, double translateX, double translateZ) {
        double radians = Math.toRadians(angle);
        double dx = x - aboutX;
        double dz = z - aboutZ;
        // A positive angle turns +X toward +Z: (1,0) turned 90 about (0,0) gives about (0,1),
        // before translation.
        double newX = dx * Math.cos(radians) - dz * Math.sin(radians);
        double newZ = dx * Math.sin(radians) + dz * Math.cos(radians);
        // The pivot is added back after turning, then the translation.
        return new BuildingVector(newX + aboutX + translateX, y, newZ + aboutZ + translateZ);
    }
}
