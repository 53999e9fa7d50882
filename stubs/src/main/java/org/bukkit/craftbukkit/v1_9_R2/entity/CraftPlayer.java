/* Stand-in for CraftBukkit's player: what the player receives is printed through its connection, and
 * the actions the console types as the player's client (chat, tab, click, move, hold, interact,
 * attack) fire the events a real server fires for them. */
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.ChatComponentText;
import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.PacketPlayInUseEntity.EnumEntityUseAction;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;
import net.minecraft.server.v1_9_R2.PacketPlayOutTabComplete;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import org.spigotmc.event.entity.EntityMountEvent;

public class CraftPlayer extends CraftLivingEntity implements Player {
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private final Set<UUID> hidden = new HashSet<>();
	private final Spigot spigot = new Spigot();
	private String displayName;
	private String listName;
	private InventoryView openView;
	private Scoreboard scoreboard;
	private GameMode gameMode = GameMode.SURVIVAL;
	private long playerTime;
	private boolean relativeTime = true;
	private boolean allowFlight, flying;
	private int food = 20, level;
	private float exp, walkSpeed = 0.2F;
	private volatile String kickedBeforeJoin;

	public CraftPlayer(EntityPlayer entity) {
		super(entity);
		setOp(OfflinePlayer.Stored.isOp(entity.getUniqueID()));
		scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	}

	/** The message this connection was refused with before it joined, or null. */
	public String getKickedBeforeJoin() {
		return kickedBeforeJoin;
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) entity;
	}

	@Override
	public org.bukkit.entity.EntityType getType() {
		return org.bukkit.entity.EntityType.PLAYER;
	}

	private Server server() {
		return Bukkit.getServer();
	}

	private void print(String kind, String text) {
		server().out(getName(), kind, text);
	}

	@Override
	public String getName() {
		return getHandle().getProfile().getName();
	}

	@Override
	public String getDisplayName() {
		return displayName == null ? getName() : displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public String getPlayerListName() {
		return listName == null ? getName() : listName;
	}

	@Override
	public void setPlayerListName(String name) {
		listName = name;
	}

	@Override
	public InetSocketAddress getAddress() {
		return getHandle().playerConnection.networkManager.getSocketAddress();
	}

	@Override
	public boolean isOnline() {
		return server().getPlayer(getUniqueId()) == this;
	}

	@Override
	public boolean hasPlayedBefore() {
		// This is true even on a first join, while CraftBukkit returns false until the player has
		// saved data.
		return true;
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	@Override
	public void setOp(boolean value) {
		super.setOp(value);
		if (OfflinePlayer.Stored.isOp(getUniqueId()) != value)
			new OfflinePlayer.Stored(getUniqueId(), getName()).setOp(value);
	}

	@Override
	public boolean isWhitelisted() {
		return server().whitelist().contains(getUniqueId());
	}

	@Override
	public void setWhitelisted(boolean value) {
		// No check is made that this is not the player's own id or that the value is new; the
		// change always goes to the stored record.
		new OfflinePlayer.Stored(getUniqueId(), getName()).setWhitelisted(value);
	}

	@Override
	public void sendMessage(String message) {
		getHandle().playerConnection.sendPacket(new PacketPlayOutChat(new ChatComponentText(message)));
	}

	@Override
	public void sendTitle(String title, String subtitle) {
		getHandle().playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, new ChatComponentText(title)));
		getHandle().playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle)));
	}

	@Override
	public void kickPlayer(String message) {
		if (!isOnline()) {
			kickedBeforeJoin = message;
			print("kick", message);
			return;
		}
		PlayerKickEvent event = new PlayerKickEvent(this, message, getName() + " left the game");
		server().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;
		print("kick", event.getReason());
		disconnect(event.getLeaveMessage());
	}

	/** The quit: PlayerQuitEvent, its message to the others, and the player leaves the server. */
	public void disconnect(String quitMessage) {
		closeInventory();
		PlayerQuitEvent quit = new PlayerQuitEvent(this, quitMessage);
		server().getPluginManager().callEvent(quit);
		server().removePlayer(this);
		getHandle().die();
		if (quit.getQuitMessage() != null)
			for (Player p : server().getOnlinePlayers())
				p.sendMessage(quit.getQuitMessage());
		server().out(getName() + " left the game");
	}

	@Override
	public void chat(String message) {
		if (message.startsWith("/")) {
			server().sync(() -> {
				performCommand(message.substring(1));
			});
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(!server().isPrimaryThread(), this, message,
				new HashSet<Player>(server().getOnlinePlayers()));
		server().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;
		String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
		for (Player p : event.getRecipients())
			p.sendMessage(line);
		server().out("[chat] " + line);
	}

	@Override
	public boolean performCommand(String command) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, "/" + command);
		server().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return true;
		return server().dispatchCommand(this, event.getMessage().substring(1));
	}

	/** What the server answers a tab request that no listener took: the online names that match. */
	public void tabComplete(String text) {
		String last = text.substring(text.lastIndexOf(' ') + 1).toLowerCase();
		List<String> names = new ArrayList<>();
		for (Player p : server().getOnlinePlayers())
			if (p.getName().toLowerCase().startsWith(last))
				names.add(p.getName());
		getHandle().playerConnection.sendPacket(new PacketPlayOutTabComplete(names.toArray(new String[0])));
	}

	public void click(int rawSlot, boolean shift) {
		InventoryView view = getOpenInventory();
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, shift ? ClickType.SHIFT_LEFT : ClickType.LEFT);
		server().getPluginManager().callEvent(event);
	}

	public void move(double x, double y, double z) {
		Location from = getLocation();
		Location to = new Location(getWorld(), x, y, z, from.getYaw(), from.getPitch());
		PlayerMoveEvent event = new PlayerMoveEvent(this, from, to);
		server().getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;
		Location dest = event.getTo();
		getHandle().setLocation(dest.getX(), dest.getY(), dest.getZ(), dest.getYaw(), dest.getPitch());
		getHandle().onGround = getWorld().getBlockAt(dest.getBlockX(), dest.getBlockY() - 1, dest.getBlockZ()).getType().isSolid();
	}

	public void hold(int slot) {
		PlayerItemHeldEvent event = new PlayerItemHeldEvent(this, inventory.getHeldItemSlot(), slot);
		server().getPluginManager().callEvent(event);
		if (!event.isCancelled())
			inventory.setHeldItemSlot(slot);
	}

	public void interact(boolean right) {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		PlayerInteractEvent event = new PlayerInteractEvent(this, right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, item, null,
				null);
		server().getPluginManager().callEvent(event);
	}

	public void useEntity(int id, EnumEntityUseAction action) {
		net.minecraft.server.v1_9_R2.Entity target = getHandle().world.getEntity(id);
		if (target == null)
			return;
		if (action == EnumEntityUseAction.ATTACK) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target.getBukkitEntity(), DamageCause.ENTITY_ATTACK, 1.0);
			server().getPluginManager().callEvent(event);
			if (!event.isCancelled() && target.getBukkitEntity() instanceof LivingEntity)
				((LivingEntity) target.getBukkitEntity()).damage(event.getFinalDamage(), this);
			attackEffects(target.getBukkitEntity());
		} else {
			PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(this, target.getBukkitEntity());
			server().getPluginManager().callEvent(event);
			// A click on a horse mounts it, unless a listener cancels the mount.
			if (!event.isCancelled() && target.getBukkitEntity() instanceof Horse) {
				EntityMountEvent mount = new EntityMountEvent(this, target.getBukkitEntity());
				server().getPluginManager().callEvent(mount);
				if (!mount.isCancelled())
					target.getBukkitEntity().setPassenger(this);
			}
		}
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public EntityEquipment getEquipment() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		openView = new InventoryView(inv, inventory, this);
		inv.getViewers().add(this);
		String content = inv instanceof CraftInventory ? ((CraftInventory) inv).describe() : "";
		print("inventory", "\"" + inv.getTitle() + "\" (" + inv.getSize() + ") " + content);
		return openView;
	}

	@Override
	public void closeInventory() {
		if (openView == null)
			return;
		InventoryView view = openView;
		openView = null;
		view.getTopInventory().getViewers().remove(this);
		server().getPluginManager().callEvent(new InventoryCloseEvent(view));
		print("close", "\"" + view.getTitle() + "\"");
	}

	@Override
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new InventoryView(new CraftInventory(this, 5, "Crafting"), inventory, this);
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInMainHand();
	}

	@Override
	public void setItemInHand(ItemStack item) {
		inventory.setItemInMainHand(item);
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		// No PlayerGameModeChangeEvent fires here, so no listener can cancel the change as it can
		// in CraftBukkit.
		gameMode = mode;
	}

	@Override
	public boolean isBlocking() {
		// Blocking, sneaking and sprinting are always false here, while CraftBukkit reads them
		// from the player.
		return false;
	}

	@Override
	public boolean isSneaking() {
		return false;
	}

	@Override
	public boolean isSprinting() {
		return false;
	}

	@Override
	public void playSound(Location l, Sound sound, float volume, float pitch) {
		print("sound", sound + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " volume " + volume + " pitch " + pitch);
	}

	@Override
	public void playSound(Location l, String sound, float volume, float pitch) {
		print("sound", sound + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " volume " + volume + " pitch " + pitch);
	}

	@Override
	public void playEffect(Location l, Effect effect, int data) {
		print("effect", effect + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " data " + data);
	}

	@Override
	public <T> void playEffect(Location l, Effect effect, T data) {
		print("effect", effect + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " data " + data);
	}

	@Override
	public void sendBlockChange(Location l, Material material, byte data) {
		print("blockchange", l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " " + material + ":" + data);
	}

	@Override
	public void hidePlayer(Player player) {
		if (hidden.add(player.getUniqueId()))
			print("hide", player.getName());
	}

	@Override
	public void showPlayer(Player player) {
		if (hidden.remove(player.getUniqueId()))
			print("show", player.getName());
	}

	@Override
	public boolean canSee(Player player) {
		return !hidden.contains(player.getUniqueId());
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
		scoreboard.show(this);
	}

	@Override
	public void setPlayerTime(long time, boolean relative) {
		playerTime = time;
		relativeTime = relative;
	}

	@Override
	public long getPlayerTime() {
		return relativeTime ? getWorld().getFullTime() + playerTime : playerTime;
	}

	@Override
	public void resetPlayerTime() {
		setPlayerTime(0, true);
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	@Override
	public boolean isFlying() {
		return flying;
	}

	@Override
	public void setFlying(boolean value) {
		// Flying is set even when flight is not allowed; CraftBukkit throws
		// IllegalArgumentException when asked to fly without getAllowFlight().
		flying = value;
	}

	@Override
	public int getFoodLevel() {
		return food;
	}

	@Override
	public void setFoodLevel(int value) {
		food = value;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public float getExp() {
		return exp;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public int getTotalExperience() {
		// The total is derived from level alone, ignoring exp; CraftBukkit returns the total
		// experience stored on the player.
		return level * 17;
	}

	@Override
	public float getWalkSpeed() {
		return walkSpeed;
	}

	@Override
	public void setWalkSpeed(float value) {
		// Any value is accepted here; CraftBukkit throws IllegalArgumentException for a speed
		// outside -1 to 1.
		walkSpeed = value;
	}

	/**
	 * Nothing is resent here; CraftBukkit sends the player's open inventory to the client again.
	 */
	@Override
	public void updateInventory() {
	}

	@Override
	public Location getBedSpawnLocation() {
		// This is always null; CraftBukkit gives the stored bed spawn when there is one.
		return null;
	}

	@Override
	public Spigot spigot() {
		return spigot;
	}

	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// The message is printed whatever channel it uses; CraftBukkit sends it only on channels
		// the client has registered.
		print("pluginmsg " + channel, readStrings(message));
	}

	@Override
	public Set<String> getListeningPluginChannels() {
		// These are the server's outgoing channels, not the ones this client registered, which is
		// what CraftBukkit returns.
		return server().getMessenger().getOutgoingChannels();
	}

	/** A plugin message as the strings written into it with writeUTF; other values are shown as bytes. */
	public static String readStrings(byte[] message) {
		List<String> parts = new ArrayList<>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			while (in.available() > 0) {
				in.mark(message.length);
				try {
					parts.add(in.readUTF());
				} catch (IOException e) {
					in.reset();
					parts.add("0x" + Integer.toHexString(in.readUnsignedByte()));
				}
			}
		} catch (IOException e) {
			parts.add("?");
		}
		return String.join(" | ", parts);
	}

	@Override
	public void damage(double amount, Entity source) {
		super.damage(amount, source);
	}

	/** The server tells the client its new velocity only if no plugin cancels PlayerVelocityEvent. */
	@Override
	public void setVelocity(org.bukkit.util.Vector v) {
		org.bukkit.event.player.PlayerVelocityEvent event = new org.bukkit.event.player.PlayerVelocityEvent(this, v);
		server().getPluginManager().callEvent(event);
		if (!event.isCancelled())
			super.setVelocity(event.getVelocity());
	}

	/** What the server sends the players in the world on this player's melee attack: the attack
	 * sound (the critical one while falling), a sweep for a sword, damage indicators on the target. */
	public void attackEffects(Entity target) {
		Location at = getLocation();
		Location t = target.getLocation();
		String sound = getHandle().motY < 0 && !getHandle().onGround ? "entity.player.attack.crit" : "entity.player.attack.strong";
		List<net.minecraft.server.v1_9_R2.Packet<?>> packets = new ArrayList<>();
		packets.add(new net.minecraft.server.v1_9_R2.PacketPlayOutNamedSoundEffect(new net.minecraft.server.v1_9_R2.SoundEffect(
				new net.minecraft.server.v1_9_R2.MinecraftKey(sound)), net.minecraft.server.v1_9_R2.SoundCategory.PLAYERS, at.getX(), at.getY(), at.getZ(), 1F, 1F));
		if (getItemInHand() != null && getItemInHand().getType().name().endsWith("SWORD"))
			packets.add(new net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles(net.minecraft.server.v1_9_R2.EnumParticle.SWEEP_ATTACK, false,
					(float) at.getX(), (float) at.getY() + 1, (float) at.getZ(), 0, 0, 0, 0, 0));
		packets.add(new net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles(net.minecraft.server.v1_9_R2.EnumParticle.DAMAGE_INDICATOR, false,
				(float) t.getX(), (float) t.getY() + 1, (float) t.getZ(), 0.1F, 0, 0.1F, 0.2F, 1));
		for (Player p : getWorld().getPlayers())
			for (net.minecraft.server.v1_9_R2.Packet<?> packet : packets)
				((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
}
