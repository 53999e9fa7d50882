/* Stand-in for the NMS item stack: it holds a Bukkit stack and its NBT tag. */
package net.minecraft.server.v1_9_R2;

public class ItemStack {
	private final org.bukkit.inventory.ItemStack bukkit;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
		this.bukkit = bukkit;
	}

	public org.bukkit.inventory.ItemStack bukkit() {
		return bukkit;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}

	public int getData() {
		return bukkit.getDurability();
	}

	@Override
	public String toString() {
		return bukkit + (tag == null ? "" : " " + tag);
	}
}
