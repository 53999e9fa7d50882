/* Stand-in for the Minecraft server itself (Bukkit's Server and CraftBukkit's CraftServer in one): it
 * keeps the players, the one world, the plugins, the scheduler's main thread and the whitelist, and
 * prints every line a player receives as "<name> << <kind>: <text>". It renders nothing and speaks no
 * network protocol; standin.Console drives it. */
package org.bukkit;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.spigotmc.SpigotConfig;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Messenger messenger = new Messenger();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<UUID, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
	private final Map<UUID, String> seenNames = new ConcurrentHashMap<>();
	private final List<World> worlds = new CopyOnWriteArrayList<>();
	private final Set<UUID> whitelist = ConcurrentHashMap.newKeySet();
	private final BlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
	private final List<String> log = new CopyOnWriteArrayList<>();
	private final List<Consumer<String>> watchers = new CopyOnWriteArrayList<>();
	private volatile boolean whitelistOn;
	private volatile boolean running = true;
	private final Thread mainThread;
	private int nextPort = 50000;

	public Server() {
		Bukkit.setServer(this);
		worlds.add(new CraftWorld("world"));
		mainThread = new Thread(this::tickLoop, "Server thread");
		mainThread.setDaemon(true);
		mainThread.start();
	}

	private void tickLoop() {
		long next = System.nanoTime();
		while (running) {
			Runnable r;
			while ((r = mainQueue.poll()) != null)
				r.run();
			scheduler.mainThreadHeartbeat();
			for (World w : worlds)
				((CraftWorld) w).tick();
			next += 50_000_000L;
			long wait = next - System.nanoTime();
			try {
				if (wait > 0) {
					r = mainQueue.poll(wait, java.util.concurrent.TimeUnit.NANOSECONDS);
					if (r != null)
						mainQueue.add(r);
					while (System.nanoTime() < next && (r = mainQueue.poll()) != null)
						r.run();
					long rest = next - System.nanoTime();
					if (rest > 0)
						Thread.sleep(rest / 1_000_000L, (int) (rest % 1_000_000L));
				} else {
					next = System.nanoTime();
				}
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Runs work on the main thread and waits for its result (at once when already there). */
	public <T> T sync(Callable<T> work) {
		FutureTask<T> task = new FutureTask<>(work);
		// On the main thread the task runs inline, because queuing it there and then blocking on
		// get() would wait forever; a failure inside the work comes back as IllegalStateException.
		if (isPrimaryThread())
			task.run();
		else
			mainQueue.add(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
		}
	}

	public void sync(Runnable work) {
		sync(() -> {
			work.run();
			return null;
		});
	}

	/** Prints one line of output and keeps it for readers of the log. */
	public void out(String line) {
		System.out.println(line);
		log.add(line);
		for (Consumer<String> w : watchers)
			w.accept(line);
	}

	/** Prints a line that the named player receives. */
	public void out(String player, String kind, String text) {
		out(player + " << " + kind + ": " + text);
	}

	public List<String> getLog() {
		return log;
	}

	public void watch(Consumer<String> watcher) {
		watchers.add(watcher);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	public boolean isRunning() {
		return running;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		synchronized (players) {
			return Collections.unmodifiableList(new ArrayList<>(players.values()));
		}
	}

	public void addPlayer(CraftPlayer player) {
		players.put(player.getUniqueId(), player);
		seenNames.put(player.getUniqueId(), player.getName());
	}

	public void removePlayer(CraftPlayer player) {
		players.remove(player.getUniqueId());
	}

	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	public Player getPlayerExact(String name) {
		for (Player p : getOnlinePlayers())
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	/** As Bukkit: an exact match first, else the one online name that starts with the given text. */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null)
			return exact;
		Player found = null;
		int delta = Integer.MAX_VALUE;
		for (Player p : getOnlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				int d = p.getName().length() - name.length();
				if (d < delta) {
					found = p;
					delta = d;
				}
			}
		}
		return found;
	}

	/** Offline mode: a name's UUID is derived from the name. */
	public static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public void rememberName(UUID id, String name) {
		seenNames.put(id, name);
	}

	/** The name seen for a UUID, or null when the server has never seen it. */
	public String getSeenName(UUID id) {
		return seenNames.get(id);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player online = getPlayer(id);
		return online != null ? online : new OfflinePlayer.Stored(id, seenNames.get(id));
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = getPlayerExact(name);
		return online != null ? online : new OfflinePlayer.Stored(offlineUUID(name), name);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World w : worlds)
			if (w.getName().equals(name))
				return w;
		return null;
	}

	/**
	 * Bukkit sends a broadcast to every subscriber of its user broadcast permission, the console
	 * included; here it goes to each online player, and the count covers only them.
	 */
	public int broadcastMessage(String message) {
		int n = 0;
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
			n++;
		}
		out("[Broadcast] " + message);
		return n;
	}

	/** The few server commands the stand-in knows; any other line is an unknown command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] args = line.trim().split(" ");
		switch (args[0].toLowerCase()) {
		case "stop":
			shutdown();
			return true;
		case "say":
			broadcastMessage("[" + sender.getName() + "] " + line.substring(4));
			return true;
		case "op":
			getOfflinePlayer(args[1]).setOp(true);
			sender.sendMessage("Opped " + args[1]);
			return true;
		default:
			out("Dispatched command by " + sender.getName() + ": /" + line);
			sender.sendMessage(SpigotConfig.unknownCommandMessage);
			return false;
		}
	}

	/** As Bukkit: a plugin message to the proxy goes through any one online player, or is lost. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// Only the first online player in join order gets the message here; CraftBukkit's
		// sendPluginMessage loops over every online player.
		for (Player p : getOnlinePlayers()) {
			p.sendPluginMessage(source, channel, message);
			return;
		}
		out("[" + source.getName() + "] plugin message on " + channel + " dropped: no player online");
	}

	/**
	 * This and the next four getters return fixed values; CraftBukkit reads max players, IP, port
	 * and MOTD from server.properties.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	public String getIp() {
		return "";
	}

	public int getPort() {
		return 25565;
	}

	public String getServerName() {
		return "Build";
	}

	public String getMotd() {
		return "A Minecraft Server";
	}

	public boolean hasWhitelist() {
		return whitelistOn;
	}

	public void setWhitelist(boolean on) {
		whitelistOn = on;
	}

	public Set<UUID> whitelist() {
		return whitelist;
	}

	public Set<OfflinePlayer> getWhitelistedPlayers() {
		Set<OfflinePlayer> out = new HashSet<>();
		for (UUID id : whitelist)
			out.add(getOfflinePlayer(id));
		return out;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(owner, size, title);
	}

	public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
		// The flags are ignored, so the bar never darkens the sky, plays music or makes fog as
		// Bukkit's would.
		return new BossBar(title, color, style);
	}

	public synchronized InetSocketAddress nextAddress() {
		return new InetSocketAddress("127.0.0.1", nextPort++);
	}

	public void shutdown() {
		if (!running)
			return;
		out("Stopping server");
		Runnable stop = () -> {
			for (Player p : getOnlinePlayers())
				p.kickPlayer("Server closed");
			Plugin[] plugins = pluginManager.getPlugins();
			for (int i = plugins.length - 1; i >= 0; i--)
				pluginManager.disablePlugin(plugins[i]);
			running = false;
			scheduler.shutdown();
			synchronized (this) {
				notifyAll();
			}
		};
		if (isPrimaryThread())
			stop.run();
		else
			sync(stop);
	}

	/** Waits until the server has stopped. */
	public synchronized void awaitStop() throws InterruptedException {
		while (running)
			wait();
	}

}
