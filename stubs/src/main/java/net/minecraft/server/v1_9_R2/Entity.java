/* Stand-in for the NMS entity: the entity's own state (position, id, name); the Bukkit entity wraps it. */
package net.minecraft.server.v1_9_R2;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;

public abstract class Entity {
	private static int entityCount = 1;
	private int id;
	public World world;
	public double locX, locY, locZ;
	public double motX, motY, motZ;
	public float yaw, pitch;
	public boolean dead;
	public boolean onGround = true;
	public float fallDistance;
	public int fireTicks;
	public Entity passenger;
	public Entity vehicle;
	protected UUID uniqueID = UUID.randomUUID();
	protected CraftEntity bukkitEntity;
	private String customName = "";
	private boolean customNameVisible;
	private boolean invisible;

	public Entity(World world) {
		this.world = world;
		synchronized (Entity.class) {
			id = entityCount++;
		}
	}

	public int getId() {
		return id;
	}

	public void h(int id) {
		this.id = id;
	}

	public UUID getUniqueID() {
		return uniqueID;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		locX = x;
		locY = y;
		locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public void setPosition(double x, double y, double z) {
		locX = x;
		locY = y;
		locZ = z;
	}

	public CraftEntity getBukkitEntity() {
		if (bukkitEntity == null)
			bukkitEntity = CraftEntity.getEntity(this);
		return bukkitEntity;
	}

	public void die() {
		dead = true;
		// NMS only marks the entity dead and drops it on a later world tick, where this stub
		// removes it at once.
		if (world != null)
			world.removeEntity(this);
	}

	public boolean isAlive() {
		return !dead;
	}

	public void setCustomName(String name) {
		customName = name == null ? "" : name;
	}

	public String getCustomName() {
		return customName;
	}

	public boolean hasCustomName() {
		return !customName.isEmpty();
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public boolean getCustomNameVisible() {
		return customNameVisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public String getName() {
		return hasCustomName() ? customName : getClass().getSimpleName().replace("Entity", "");
	}

	/** One game tick of this entity; the stand-in's world ticks its entities once a tick. */
	public void m() {
		org.bukkit.Material feet = world == null || world.getWorld() == null ? null : world.getWorld().getBlockAt((int) Math.floor(locX), (int) Math.floor(locY), (int) Math.floor(locZ)).getType();
		inWater = feet == org.bukkit.Material.WATER || feet == org.bukkit.Material.STATIONARY_WATER;
	}

	public DataWatcher getDataWatcher() {
		return new DataWatcher(this);
	}

	/** Whether the entity stands in water; each tick (m()) sets it from the block at its feet. */
	public boolean inWater;

	/** The entity's box, as a player's: 0.6 wide and 1.8 high, standing at its position. */
	public AxisAlignedBB getBoundingBox() {
		// Every kind here gets a player's size, where NMS uses each entity's own width and height.
		return new AxisAlignedBB(locX - 0.3, locY, locZ - 0.3, locX + 0.3, locY + 1.8, locZ + 0.3);
	}

	/** Reads the entity's own saved data; the kinds here keep none. */
	protected void a(NBTTagCompound tag) {
	}

	/** Writes the entity's own saved data; the kinds here keep none. */
	protected void b(NBTTagCompound tag) {
	}

	public MinecraftServer h() {
		return MinecraftServer.getServer();
	}

	/** Sets up the entity's own data; the kinds here have none. */
	protected void i() {
	}
}
