/* Stand-in for CraftBukkit's item stack conversions: the NMS stack here is a copy of the Bukkit one. */
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
	private CraftItemStack() {
	}

	public static net.minecraft.server.v1_9_R2.ItemStack asNMSCopy(ItemStack original) {
		return original == null ? null : new net.minecraft.server.v1_9_R2.ItemStack(original.clone());
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_9_R2.ItemStack original) {
		return original == null ? null : original.bukkit().clone();
	}

	public static ItemStack asCraftMirror(net.minecraft.server.v1_9_R2.ItemStack original) {
		return original == null ? null : original.bukkit();
	}
}
