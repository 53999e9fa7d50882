/*
 * Keeps a map from each disguised Bukkit entity to its DisguiseEntity and changes what other
 * online players see of it. disguise() records the mapping and sends every other player a destroy
 * for the real entity, then the disguise's spawn and, for living disguises, its equipment.
 * undisguise() drops the mapping and resends a spawn rebuilt from the real entity's type.
 * onPacketOut cancels the server's own spawn packets for disguised entities and sends the disguise
 * spawn five ticks later, using _ignorePackets so its own sends pass through once. Tick handlers
 * push disguise metadata, and rabbit disguises get a status packet each half second they have
 * moved.
 */
package com.torsalia.core.disguise;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerEntityMetadata;
import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.disguise.commands.DisguiseCommand;
import com.torsalia.core.disguise.commands.DisguisePlayerCommand;
import com.torsalia.core.disguise.commands.UndisguiseCommand;
import com.torsalia.core.disguise.disguises.DisguiseEntity;
import com.torsalia.core.disguise.disguises.DisguiseLiving;
import com.torsalia.core.disguise.disguises.DisguiseRabbit;
import com.torsalia.core.packetlistener.PacketOutEvent;
import com.torsalia.core.profileloader.ProfileLoader;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilPlayer;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityExperienceOrb;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityPainting;
import net.minecraft.server.v1_9_R2.PacketPlayOutSpawnEntityWeather;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftFish;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftMinecart;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPainting;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftThrownPotion;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Boat;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Firework;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Weather;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DisguiseManager extends MiniPlugin
{
	/**
	 * Read by isDisguised, onPacketOut, onEntityDamage and the tick handlers. Lookups use the
	 * entity object's equals and hashCode, and disguising an entity again replaces its earlier
	 * disguise because put overwrites.
	 */
	private Map<Entity, DisguiseEntity> _disguised = new HashMap<Entity, DisguiseEntity>();

	/**
	 * Spawn packets this class sends itself, as the server packets they wrap. onPacketOut drops one
	 * matching entry per outgoing event and lets that packet through, so a disguise spawn is not
	 * intercepted and rescheduled forever.
	 */
	private List<Object> _ignorePackets = new ArrayList<Object>();
	/**
	 * Last sampled location of each rabbit disguise, used by rabbitWalkUpdate to detect movement.
	 * rabbitClean removes rabbits that are no longer values in _disguised.
	 */
	private Map<DisguiseRabbit, Location> _lastRabbitPositions = new HashMap<DisguiseRabbit, Location>();

	/**
	 * Returned by getProfileLoader; onJoin uses it to fill a profile.
	 */
	private ProfileLoader _profileLoader;

	public DisguiseManager(JavaPlugin plugin, CommandManager commandManager, ProfileLoader profileLoader)
	{
		super("DisguiseManager", plugin, commandManager);

		_profileLoader = profileLoader;
	}

	@Override
	public void onEnable()
	{

	}

	@Override
	public void onDisable()
	{

	}

	@Override
	public void registerCommands()
	{
		addCommand(new DisguiseCommand(this));
		addCommand(new DisguisePlayerCommand(this));
		addCommand(new UndisguiseCommand(this));
	}

	@Override
	public void unregisterCommands()
	{
		// Copying into a separate list first means the loop over _commands.values() has finished
		// before any removeCommand call. The contains check keeps a command listed under several
		// keys from being removed twice.
		List<Command> toRemove = new ArrayList<Command>();
		for (Command command : _commands.values())
			if (!toRemove.contains(command))
				toRemove.add(command);

		for (Command command : toRemove)
			removeCommand(command);
	}

	/**
	 * The same spawn packet and equipment packets are reused for every recipient.
	 */
	public void disguise(DisguiseEntity disguise)
	{
		_disguised.put(disguise.getDisguised().getBukkitEntity(), disguise);

		PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(new int[] { disguise.getDisguised().getId() });
		AbstractPacket spawnPacket = disguise.getSpawnPacket();
		PacketPlayOutPlayerInfo playerInfoPacket = null;

		List<PacketPlayOutEntityEquipment> equipmentPackets = null;
		if (disguise instanceof DisguiseLiving)
			equipmentPackets = ((DisguiseLiving)disguise).getEquipmentPackets();

		for (Player p : Bukkit.getServer().getOnlinePlayers())
		{
			if (playerInfoPacket != null)
				UtilPlayer.sendPacket(p, playerInfoPacket);

			// When the disguised entity is a player, that player is skipped, so their own client
			// is never told to destroy and respawn them.
			if (disguise.getDisguised().getId() == p.getEntityId())
				continue;

			// One entry is added per recipient because onPacketOut removes one entry per outgoing
			// event. With three other players online, the list gains three copies of the same
			// handle, one for each send to pass through.
			_ignorePackets.add(spawnPacket.getHandle().getHandle());

			UtilPlayer.sendPacket(p, destroyPacket);
			spawnPacket.sendPacket(p);

			if (equipmentPackets != null)
			{
				for (PacketPlayOutEntityEquipment packet : equipmentPackets)
					UtilPlayer.sendPacket(p, packet);
			}
		}

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// Does nothing unless the config holds a string under this key. Otherwise it builds a
		// profile with a random UUID and asks the profile loader to fill it using a fixed UUID.
		if (_plugin.getConfig().getString("EVERYONE_IS_SHREK") == null)
			return;

		GameProfile profile = new GameProfile(UUID.randomUUID(), "Shrek");
		getProfileLoader().fillProfile(UUID.fromString("3e81ceab-549d-4565-9769-ab991e663801"), profile);
	}

	public void undisguise(DisguiseEntity disguise)
	{
		// Resolves the Bukkit entity from the disguise and undisguises by entity.
		undisguise(disguise.getDisguised().getBukkitEntity());
	}

	public void undisguise(Entity e)
	{
		// The mapping is removed first, so an entity that is no longer valid still stops counting
		// as disguised even though no packets are sent for it.
		_disguised.remove(e);

		PacketPlayOutEntityDestroy destroyPacket = new PacketPlayOutEntityDestroy(new int[] { e.getEntityId() });
		List<PacketPlayOutEntityEquipment> equipmentPackets = null;

		// rebuild the entity's original spawn packet based on its type
		Object spawnPacket = null;
		// Order matters: Player is tested before LivingEntity, because a Player is also a
		// LivingEntity and needs the named spawn packet. An entity matching no branch leaves
		// spawnPacket null, so other players get only the destroy.
		if (e instanceof Item)
		{
			// Each PacketPlayOutSpawnEntity branch passes a fixed constant and, in some branches,
			// an extra value read from the entity: the minecart handle, the hook owner's id, the
			// arrow shooter's id or the potion item's data.
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 2, 1);
		}
		else if (e instanceof Minecart)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 10, ((CraftMinecart)e).getHandle().v().a());
		}
		else if (e instanceof Boat)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 2);
		}
		else if (e instanceof FishHook)
		{
			// A hook with no owner falls back to its own entity id, as arrows do.
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 90, ((CraftFish)e).getHandle().owner != null ? ((CraftFish)e).getHandle().owner.getId() : e.getEntityId());
		}
		else if (e instanceof Arrow)
		{
			// With no shooter, or one that is no entity (a dispenser), the arrow's own entity id is
			// sent in place of the shooter's id.
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 60, ((Arrow)e).getShooter() instanceof Entity ? ((Entity)((Arrow)e).getShooter()).getEntityId() : e.getEntityId());
		}
		else if (e instanceof Snowball)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 61);
		}
		else if (e instanceof ThrownPotion)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 73, ((CraftThrownPotion)e).getHandle().getItem().getData());
		}
		else if (e instanceof ThrownExpBottle)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 75);
		}
		else if (e instanceof EnderPearl)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 65);
		}
		else if (e instanceof EnderSignal)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 72);
		}
		else if (e instanceof Firework)
		{
			spawnPacket = new PacketPlayOutSpawnEntity(((CraftEntity)e).getHandle(), 76);
		}
		else if (e instanceof Weather)
		{
			spawnPacket = new PacketPlayOutSpawnEntityWeather(((CraftEntity)e).getHandle());
		}
		else if (e instanceof ExperienceOrb)
		{
			spawnPacket = new PacketPlayOutSpawnEntityExperienceOrb(((CraftExperienceOrb)e).getHandle());
		}
		else if (e instanceof Painting)
		{
			spawnPacket = new PacketPlayOutSpawnEntityPainting(((CraftPainting)e).getHandle());
		}
		else if (e instanceof Player)
		{
			spawnPacket = new PacketPlayOutNamedEntitySpawn(((CraftPlayer)e).getHandle());
			equipmentPackets = getOriginalEquipmentPackets(((CraftPlayer)e).getHandle());
		}
		else if (e instanceof LivingEntity)
		{
			spawnPacket = new PacketPlayOutSpawnEntityLiving(((CraftLivingEntity)e).getHandle());
			equipmentPackets = getOriginalEquipmentPackets(((CraftLivingEntity)e).getHandle());
		}

		PacketPlayOutPlayerInfo playerInfoPacket = null;

		// if the entity is not valid then, we just won't send any packets
		if (!e.isValid())
			return;

		for (Player p : Bukkit.getServer().getOnlinePlayers())
		{
			if (playerInfoPacket != null)
				UtilPlayer.sendPacket(p, playerInfoPacket);

			// The entity itself, when it is a player, receives nothing, matching disguise().
			if (p.getEntityId() == e.getEntityId())
				continue;

			UtilPlayer.sendPacket(p, destroyPacket);

			// Null only when no type branch matched.
			if (spawnPacket != null)
				UtilPlayer.sendPacket(p, (Packet)spawnPacket);

			if (equipmentPackets != null)
			{
				for (PacketPlayOutEntityEquipment equipmentPacket : equipmentPackets)
					UtilPlayer.sendPacket(p, equipmentPacket);
			}
		}
	}

	public boolean isDisguised(Entity e)
	{
		return _disguised.containsKey(e);
	}

	/**
	 * Builds one equipment packet per slot that holds a real item, taken from the entity's actual
	 * gear. Null and air slots are skipped, so an entity with nothing equipped yields an empty
	 * list rather than null. A sword in the main hand plus a helmet gives two packets.
	 */
	private List<PacketPlayOutEntityEquipment> getOriginalEquipmentPackets(EntityLiving ent)
	{
		List<PacketPlayOutEntityEquipment> packets = new ArrayList<PacketPlayOutEntityEquipment>();

		for (EnumItemSlot slot : EnumItemSlot.values())
		{
			if (ent.getEquipment(slot) == null)
				continue;

			// The Bukkit copy is made only to read the item type, and an empty stack reports AIR.
			if (CraftItemStack.asBukkitCopy(ent.getEquipment(slot)).getType() == Material.AIR)
				continue;

			packets.add(new PacketPlayOutEntityEquipment(ent.getId(), slot, ent.getEquipment(slot)));
		}

		return packets;
	}

	@EventHandler
	public void onPacketOut(PacketOutEvent e)
	{
		// contains and remove compare by equals against the server packet object. remove drops
		// only the first match, so when a packet is queued for several players, each event
		// consumes one copy.
		if (_ignorePackets.contains(e.getPacket()))
		{
			_ignorePackets.remove(e.getPacket());

			return;
		}

		// check to see if its a spawn packet
		int entityId = -1;

		// Every handled spawn type stores the entity id in a private field named "a", which is
		// read by reflection. If that read fails, the stack trace is printed and the search below
		// runs with -1.
		if (e.getPacket() instanceof PacketPlayOutSpawnEntity)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getPacket() instanceof PacketPlayOutSpawnEntityWeather)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getPacket() instanceof PacketPlayOutSpawnEntityExperienceOrb)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getPacket() instanceof PacketPlayOutSpawnEntityPainting)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getPacket() instanceof PacketPlayOutNamedEntitySpawn)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (e.getPacket() instanceof PacketPlayOutSpawnEntityLiving)
		{
			try
			{
				Field aField = e.getPacket().getClass().getDeclaredField("a");
				aField.setAccessible(true);

				entityId = aField.getInt(e.getPacket());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
			return;

		// if this is a disguised entity, overwrite packet
		Entity entity = null;

		// A linear scan over every loaded entity in every world, paid on each outgoing spawn
		// packet that reaches this point.
		for (World w : Bukkit.getServer().getWorlds())
		{
			for (Entity ent : w.getEntities())
			{
				if (ent.getEntityId() == entityId)
				{
					entity = ent;
					break;
				}
			}
		}

		// Spawns for entities not found in any world, or not disguised, go out unchanged.
		if (entity == null)
			return;

		if (!_disguised.containsKey(entity))
			return;

		// The disguise's spawn packet is fetched now and sent later. The server's spawn is
		// cancelled, and five ticks (a quarter second at 20 ticks per second) later the disguise
		// spawn goes to the same receiver on the main thread. It is added to _ignorePackets just
		// before sending, so this handler lets it through instead of intercepting it again.
		final AbstractPacket spawnPacket = _disguised.get(entity).getSpawnPacket();

		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(_plugin, new Runnable()
		{
			@Override
			public void run()
			{
				_ignorePackets.add(spawnPacket.getHandle().getHandle());
				spawnPacket.sendPacket(e.getReceiver());
			}
		}, 5);

		e.setCancelled(true);
	}

	public ProfileLoader getProfileLoader()
	{
		return _profileLoader;
	}

	/**
	 * With ignoreCancelled set, the handler is not called for events that are already cancelled.
	 * LOWEST priority runs it before other handlers, so the sound plays even if a later handler
	 * cancels the damage.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
	public void onEntityDamage(EntityDamageEvent e)
	{
		if (e.isCancelled())
			return;

		if (_disguised.containsKey(e.getEntity()))
		{
			DisguiseEntity disguise = _disguised.get(e.getEntity());

			// Disguises without a damage sound stay silent. Otherwise the sound plays at the
			// entity's location with volume and pitch 1.
			if (disguise.getDamageSound() == null)
				return;

			disguise.getDisguised().getBukkitEntity().getWorld().playSound(disguise.getDisguised().getBukkitEntity().getLocation(), 
					disguise.getDamageSound(), 1F, 1F);
		}
	}

	@EventHandler
	public void dataWatcherUpdate(UpdateEvent e)
	{
		if (e.getType() != UpdateType.TICK)
			return;

		// Each tick, every disguise refreshes its data watcher, and its full list of watchable
		// objects is sent under the disguised entity's id. One wrapper is built per disguise and
		// reused for all recipients.
		for (DisguiseEntity d : _disguised.values())
		{
			d.updateDataWatcher();

			WrapperPlayServerEntityMetadata wrapper = new WrapperPlayServerEntityMetadata();
			wrapper.setEntityID(d.getDisguised().getId());
			wrapper.setMetadata(d.getDataWatcher().getWatchableObjects());

			for (Player p : Bukkit.getServer().getOnlinePlayers())
			{
				// The disguised player does not receive their own disguise metadata.
				if (p.getEntityId() == d.getDisguised().getId())
					continue;
				
				wrapper.sendPacket(p);
			}
		}
	}

	@EventHandler
	public void rabbitWalkUpdate(UpdateEvent e)
	{
		if (e.getType() != UpdateType.HALF_SECOND)
			return;

		for (DisguiseEntity disguise : _disguised.values())
		{
			if (!(disguise instanceof DisguiseRabbit))
				continue;

			// On first sight the current location is stored, so the distance is zero and nothing
			// is sent that round.
			if (!_lastRabbitPositions.containsKey(disguise))
				_lastRabbitPositions.put((DisguiseRabbit)disguise, disguise.getDisguised().getBukkitEntity().getLocation());

			// A squared distance of 0.01 means 0.1 blocks. A move of 0.05 blocks gives 0.0025,
			// which is below the limit and skipped; a move of 0.2 gives 0.04, which triggers the
			// packet.
			if (disguise.getDisguised().getBukkitEntity().getLocation().distanceSquared(_lastRabbitPositions.get(disguise)) < 0.01)
				continue;

			_lastRabbitPositions.put((DisguiseRabbit)disguise, disguise.getDisguised().getBukkitEntity().getLocation());

			// Unlike the metadata updates, this status packet goes to every online player,
			// including a disguised player.
			PacketPlayOutEntityStatus packet = new PacketPlayOutEntityStatus(disguise.getDisguised(), (byte)1);

			for (Player p : Bukkit.getServer().getOnlinePlayers())
			{
				UtilPlayer.sendPacket(p, packet);
			}
		}
	}

	@EventHandler
	public void rabbitClean(UpdateEvent e)
	{
		if (e.getType() != UpdateType.TICK)
			return;

		// Rabbits whose disguise was removed or replaced are collected first and then removed, so
		// the key set is not changed while it is being iterated. containsValue scans the whole
		// disguise map once per rabbit.
		List<DisguiseRabbit> toRemove = new ArrayList<DisguiseRabbit>();
		for (DisguiseRabbit rabbit : _lastRabbitPositions.keySet())
			if (!_disguised.containsValue(rabbit))
				toRemove.add(rabbit);

		_lastRabbitPositions.keySet().removeAll(toRemove);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		// If the quitting player is no longer valid at this point, undisguise only removes the
		// mapping and sends nothing.
		if (_disguised.containsKey(e.getPlayer()))
			undisguise(e.getPlayer());
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		
	}
}
