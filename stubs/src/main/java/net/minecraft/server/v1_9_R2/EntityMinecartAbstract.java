/* Stand-in for the NMS minecart entity: its kind. */
package net.minecraft.server.v1_9_R2;

public abstract class EntityMinecartAbstract extends Entity {
	public EntityMinecartAbstract(World world) {
		super(world);
	}

	/** The kind of minecart. */
	public abstract EnumMinecartType v();

	public enum EnumMinecartType {
		RIDEABLE, CHEST, FURNACE, TNT, SPAWNER, HOPPER, COMMAND_BLOCK;

		/** The kind's network id. */
		public int a() {
			return ordinal();
		}
	}
}
