/* Stand-in for the NMS class of the same name. */
package net.minecraft.server.v1_9_R2;

/**
 * There is no equals or hashCode here, though NMS BlockPosition compares by coordinates.
 */
public class BlockPosition {
	private final int x, y, z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPosition(double x, double y, double z) {
		this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
