/* Stand-in for the NMS thrown potion entity: the potion item thrown. */
package net.minecraft.server.v1_9_R2;

public class EntityPotion extends Entity {
	private final ItemStack item;

	public EntityPotion(World world, ItemStack item) {
		super(world);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}
}
