/* Stand-in for CraftBukkit's entity: the Bukkit view of an NMS entity, whose state it reads. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.permissions.PermissibleBase;
import org.bukkit.util.Vector;

public class CraftEntity extends PermissibleBase implements Entity {
	protected final net.minecraft.server.v1_9_R2.Entity entity;

	public CraftEntity(net.minecraft.server.v1_9_R2.Entity entity) {
		super(false);
		this.entity = entity;
	}

	/** The Bukkit view for an NMS entity, by its kind. */
	public static CraftEntity getEntity(net.minecraft.server.v1_9_R2.Entity entity) {
		if (entity instanceof EntityPlayer)
			return new CraftPlayer((EntityPlayer) entity);
		if (entity instanceof net.minecraft.server.v1_9_R2.EntitySheep)
			return new CraftSheep((net.minecraft.server.v1_9_R2.EntitySheep) entity);
		if (entity instanceof net.minecraft.server.v1_9_R2.EntitySlime)
			return new CraftSlime((net.minecraft.server.v1_9_R2.EntitySlime) entity);
		if (entity instanceof net.minecraft.server.v1_9_R2.EntityWither)
			return new CraftWither((net.minecraft.server.v1_9_R2.EntityWither) entity);
		if (entity instanceof net.minecraft.server.v1_9_R2.EntityHorse)
			return new CraftHorse((net.minecraft.server.v1_9_R2.EntityHorse) entity);
		// Every kind without a branch above gets a plain CraftLivingEntity or CraftEntity, so it
		// does not implement its own Bukkit interface such as Zombie or Cow, unlike in
		// CraftBukkit.
		if (entity instanceof EntityLiving)
			return new CraftLivingEntity((EntityLiving) entity);
		return new CraftEntity(entity);
	}

	/** Spawns a plain entity of a type into a world. */
	public static CraftEntity spawn(CraftWorld world, Location l, EntityType type) {
		// A type with no case in mob becomes a bare entity that has no behaviour of its own and
		// only reports the type it was spawned as.
		net.minecraft.server.v1_9_R2.Entity e = type.isAlive() ? new TypedLiving(world, type) : new Typed(world, type);
		net.minecraft.server.v1_9_R2.EntityInsentient mob = mob(world, type);
		if (mob != null)
			e = mob;
		e.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		world.getHandle().addEntity(e);
		return e.getBukkitEntity();
	}

	private static final class Typed extends net.minecraft.server.v1_9_R2.Entity {
		final EntityType type;

		Typed(CraftWorld world, EntityType type) {
			super(world.getHandle());
			this.type = type;
		}
	}

	private static final class TypedLiving extends EntityLiving {
		final EntityType type;

		TypedLiving(CraftWorld world, EntityType type) {
			super(world.getHandle());
			this.type = type;
		}
	}

	public net.minecraft.server.v1_9_R2.Entity getHandle() {
		return entity;
	}

	@Override
	public EntityType getType() {
		if (entity instanceof Typed)
			return ((Typed) entity).type;
		if (entity instanceof TypedLiving)
			return ((TypedLiving) entity).type;
		for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
			String n = c.getSimpleName().replaceFirst("^Entity", "");
			for (EntityType t : EntityType.values())
				if (t.name().replace("_", "").equalsIgnoreCase(n))
					return t;
		}
		return EntityType.UNKNOWN;
	}

	@Override
	public Location getLocation() {
		return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
	}

	@Override
	public Location getLocation(Location loc) {
		if (loc != null) {
			loc.setWorld(getWorld());
			loc.setX(entity.locX);
			loc.setY(entity.locY);
			loc.setZ(entity.locZ);
			loc.setYaw(entity.yaw);
			loc.setPitch(entity.pitch);
		}
		return loc;
	}

	@Override
	public World getWorld() {
		return entity.world == null ? Bukkit.getWorlds().get(0) : entity.world.getWorld();
	}

	@Override
	public int getEntityId() {
		return entity.getId();
	}

	@Override
	public UUID getUniqueId() {
		return entity.getUniqueID();
	}

	@Override
	public void remove() {
		entity.die();
	}

	@Override
	public boolean isDead() {
		return entity.dead;
	}

	@Override
	public boolean isValid() {
		return !entity.dead;
	}

	@Override
	public boolean teleport(Location l) {
		// Dead entities and entities carrying a passenger are moved anyway, and a ridden vehicle
		// is not left; CraftBukkit returns false for the first two and dismounts the entity before
		// moving it.
		if (l.getWorld() instanceof CraftWorld && entity.world != ((CraftWorld) l.getWorld()).getHandle()) {
			if (entity.world != null)
				entity.world.removeEntity(entity);
			((CraftWorld) l.getWorld()).getHandle().addEntity(entity);
		}
		entity.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public Vector getVelocity() {
		return new Vector(entity.motX, entity.motY, entity.motZ);
	}

	@Override
	public void setVelocity(Vector v) {
		entity.motX = v.getX();
		entity.motY = v.getY();
		entity.motZ = v.getZ();
	}

	@Override
	public boolean isOnGround() {
		return entity.onGround;
	}

	@Override
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> out = new ArrayList<>(getWorld().getNearbyEntities(getLocation(), x, y, z));
		out.remove(this);
		return out;
	}

	@Override
	public Entity getPassenger() {
		return entity.passenger == null ? null : entity.passenger.getBukkitEntity();
	}

	@Override
	public boolean setPassenger(Entity passenger) {
		eject();
		net.minecraft.server.v1_9_R2.Entity p = ((CraftEntity) passenger).getHandle();
		entity.passenger = p;
		p.vehicle = entity;
		return true;
	}

	@Override
	public boolean eject() {
		if (entity.passenger == null)
			return false;
		entity.passenger.vehicle = null;
		entity.passenger = null;
		return true;
	}

	@Override
	public Entity getVehicle() {
		return entity.vehicle == null ? null : entity.vehicle.getBukkitEntity();
	}

	@Override
	public boolean leaveVehicle() {
		if (entity.vehicle == null)
			return false;
		entity.vehicle.passenger = null;
		entity.vehicle = null;
		return true;
	}

	@Override
	public void setFireTicks(int ticks) {
		entity.fireTicks = ticks;
	}

	@Override
	public int getFireTicks() {
		return entity.fireTicks;
	}

	@Override
	public String getCustomName() {
		return entity.hasCustomName() ? entity.getCustomName() : null;
	}

	@Override
	public void setCustomName(String name) {
		entity.setCustomName(name);
	}

	@Override
	public void setCustomNameVisible(boolean flag) {
		entity.setCustomNameVisible(flag);
	}

	@Override
	public boolean isCustomNameVisible() {
		return entity.getCustomNameVisible();
	}

	@Override
	public float getFallDistance() {
		return entity.fallDistance;
	}

	@Override
	public void setFallDistance(float distance) {
		entity.fallDistance = distance;
	}

	@Override
	public void sendMessage(String message) {
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages)
			sendMessage(m);
	}

	@Override
	public String getName() {
		return entity.getName();
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftEntity && ((CraftEntity) o).getEntityId() == getEntityId();
	}

	@Override
	public int hashCode() {
		return getEntityId();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + getType() + "#" + getEntityId() + "}";
	}

	/** The NMS mob with goals for the kinds that have one here, or null. */
	static net.minecraft.server.v1_9_R2.EntityInsentient mob(CraftWorld world, EntityType type) {
		switch (type) {
		case IRON_GOLEM:
			return new net.minecraft.server.v1_9_R2.EntityIronGolem(world.getHandle());
		case OCELOT:
			return new net.minecraft.server.v1_9_R2.EntityOcelot(world.getHandle());
		case SHEEP:
			return new net.minecraft.server.v1_9_R2.EntitySheep(world.getHandle());
		case HORSE:
			return new net.minecraft.server.v1_9_R2.EntityHorse(world.getHandle());
		case SLIME:
			return new net.minecraft.server.v1_9_R2.EntitySlime(world.getHandle());
		case WITHER:
			return new net.minecraft.server.v1_9_R2.EntityWither(world.getHandle());
		default:
			return null;
		}
	}
}
