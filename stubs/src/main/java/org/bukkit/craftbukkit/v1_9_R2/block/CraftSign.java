/* Stand-in for CraftBukkit's sign state: its four lines, kept by the world. */
package org.bukkit.craftbukkit.v1_9_R2.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class CraftSign extends CraftBlockState implements Sign {
	private final String[] lines;

	public CraftSign(CraftBlock block) {
		super(block);
		lines = ((CraftWorld) block.getWorld()).getSignLines(block.getX(), block.getY(), block.getZ()).clone();
	}

	@Override
	public String[] getLines() {
		return lines;
	}

	@Override
	public String getLine(int index) {
		return lines[index];
	}

	@Override
	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update(boolean force) {
		super.update(force);
		String[] stored = ((CraftWorld) getWorld()).getSignLines(getX(), getY(), getZ());
		System.arraycopy(lines, 0, stored, 0, 4);
		return true;
	}
}
