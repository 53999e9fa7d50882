/* Stand-in for CraftBukkit's world: blocks kept in a map over flat ground (grass at y=3, dirt
 * below, air above), entities in the NMS world's list. */
package org.bukkit.craftbukkit.v1_9_R2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class CraftWorld implements World {
	public static final int GROUND = 3;
	private final String name;
	private final WorldServer handle;
	private final Map<Long, int[]> blocks = new ConcurrentHashMap<>();
	private final Map<Long, String[]> signs = new ConcurrentHashMap<>();
	private final Map<String, String> gameRules = new ConcurrentHashMap<>();
	private Location spawn;
	private volatile long time = 6000;
	private boolean storm;

	public CraftWorld(String name) {
		this.name = name;
		this.handle = new WorldServer(this);
		this.spawn = new Location(this, 0.5, GROUND + 1, 0.5);
		new File(name).mkdirs();
	}

	public WorldServer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
	}

	/** The type id and data of a block. */
	public int[] getBlock(int x, int y, int z) {
		int[] b = blocks.get(key(x, y, z));
		if (b != null)
			return b;
		if (y == GROUND)
			return new int[] { Material.GRASS.getId(), 0 };
		if (y < GROUND && y >= 0)
			return new int[] { Material.DIRT.getId(), 0 };
		return new int[] { 0, 0 };
	}

	public void setBlock(int x, int y, int z, int type, int data) {
		blocks.put(key(x, y, z), new int[] { type, data });
		if (type != Material.SIGN_POST.getId() && type != Material.WALL_SIGN.getId())
			signs.remove(key(x, y, z));
	}

	public String[] getSignLines(int x, int y, int z) {
		return signs.computeIfAbsent(key(x, y, z), k -> new String[] { "", "", "", "" });
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	@Override
	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	@Override
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y > 0; y--)
			if (getBlock(x, y, z)[0] != 0)
				return y + 1;
		return 0;
	}

	@Override
	public Location getSpawnLocation() {
		return spawn.clone();
	}

	@Override
	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	@Override
	public List<Entity> getEntities() {
		List<Entity> out = new ArrayList<>();
		for (net.minecraft.server.v1_9_R2.Entity e : handle.entityList)
			out.add(e.getBukkitEntity());
		return out;
	}

	@Override
	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> out = new ArrayList<>();
		for (Entity e : getEntities())
			if (e instanceof LivingEntity)
				out.add((LivingEntity) e);
		return out;
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> out = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getWorld() == this)
				out.add(p);
		return out;
	}

	@Override
	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : getEntities()) {
			Location o = e.getLocation();
			if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z)
				out.add(e);
		}
		return out;
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		return CraftEntity.spawn(this, location, type);
	}

	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		for (EntityType t : EntityType.values())
			if (t.name().replace("_", "").equalsIgnoreCase(clazz.getSimpleName()))
				return clazz.cast(spawnEntity(location, t));
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// In this stub every player in the world hears the sound, however far away; CraftBukkit
		// sends it only to players within a range that grows with the volume.
		for (Player p : getPlayers())
			p.playSound(location, sound, volume, pitch);
	}

	@Override
	public void playEffect(Location location, Effect effect, int data) {
		for (Player p : getPlayers())
			p.playEffect(location, effect, data);
	}

	@Override
	public <T> void playEffect(Location location, Effect effect, T data) {
		for (Player p : getPlayers())
			p.playEffect(location, effect, data);
	}

	@Override
	public boolean createExplosion(Location l, float power) {
		return createExplosion(l.getX(), l.getY(), l.getZ(), power, false, false);
	}

	@Override
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// Only a line is printed and true returned: no block breaks, burns or takes damage.
		// CraftBukkit runs a real explosion and returns false if it was cancelled.
		Bukkit.getServer().out("[world] explosion at " + x + "," + y + "," + z + " power " + power);
		return true;
	}

	@Override
	public long getTime() {
		return time % 24000;
	}

	@Override
	public void setTime(long time) {
		// The full time is overwritten, so setTime(1000) at full time 30000 leaves 1000.
		// CraftBukkit moves forward to the next 1000 of the day, which gives 49000.
		this.time = time;
	}

	@Override
	public long getFullTime() {
		return time;
	}

	/** One tick of the world: its clock and its entities. */
	public void tick() {
		time++;
		for (net.minecraft.server.v1_9_R2.Entity e : handle.entityList)
			e.m();
	}

	@Override
	public File getWorldFolder() {
		return new File(name);
	}

	@Override
	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	@Override
	public boolean hasStorm() {
		return storm;
	}

	@Override
	public String getGameRuleValue(String rule) {
		// A rule that was never set gives null here, where CraftBukkit gives the rule's default
		// value.
		return gameRules.get(rule);
	}

	@Override
	public boolean setGameRuleValue(String rule, String value) {
		// Any name is stored and true is returned, and a null rule or value makes the map throw
		// NullPointerException. CraftBukkit returns false for these cases and for unknown rules.
		gameRules.put(rule, value);
		return true;
	}

	/** Shows the effect to the players of this world within the radius. */
	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed,
					int particleCount, int radius) {
				// Only data reaches the players; id, the offsets, speed and particleCount are
				// ignored, where Spigot sends a particle packet that carries them.
				for (Player p : getPlayers())
					if (p.getLocation().distanceSquared(location) <= (double) radius * radius)
						p.playEffect(location, effect, data);
			}
		};
	}

	@Override
	public void playSound(Location location, String sound, float volume, float pitch) {
		for (Player p : getPlayers())
			p.playSound(location, sound, volume, pitch);
	}

	/** Biomes by column; a column never set is plains. */
	private final Map<Long, org.bukkit.block.Biome> biomes = new ConcurrentHashMap<>();

	public org.bukkit.block.Biome getBiome(int x, int z) {
		return biomes.getOrDefault(key(x, 0, z), org.bukkit.block.Biome.PLAINS);
	}

	public void setBiome(int x, int z, org.bukkit.block.Biome biome) {
		biomes.put(key(x, 0, z), biome);
	}
}
