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
	}

	public DataWatcher getDataWatcher() {
		return new DataWatcher(this);
	}
}
