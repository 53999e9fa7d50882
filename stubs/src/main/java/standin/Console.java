/* The stand-in server's start and console: it loads the plugins found on the class path by their
 * plugin.yml (Build first, then those that depend on it), enables them, and reads console lines:
 *   join <name> [protocol]      quit <name>              chat <name> <text or /command>
 *   tab <name> <text>           click <name> <slot> [shift]   interact <name> [right|left]
 *   hold <name> <slot>          move <name> <x> <y> <z>   attack <name> <target>
 *   block <x> <y> <z> <material>[:data]   sign <x> <y> <z> <line1>   op <name>
 *   pluginmsg <name> <channel> <utf args...>   ping   stop
 * Everything a player receives is printed as "<name> << <kind>: <text>". */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.NetworkManager;
import net.minecraft.server.v1_9_R2.PacketPlayInArmAnimation;
import net.minecraft.server.v1_9_R2.PacketPlayInBlockPlace;
import net.minecraft.server.v1_9_R2.PacketPlayInChat;
import net.minecraft.server.v1_9_R2.PacketPlayInCustomPayload;
import net.minecraft.server.v1_9_R2.PacketPlayInFlying;
import net.minecraft.server.v1_9_R2.PacketPlayInHeldItemSlot;
import net.minecraft.server.v1_9_R2.PacketPlayInTabComplete;
import net.minecraft.server.v1_9_R2.PacketPlayInUseEntity;
import net.minecraft.server.v1_9_R2.PacketPlayInWindowClick;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;
import com.mojang.authlib.GameProfile;

public final class Console {
	/** The protocol of a 1.9.4 client, what `join` sends when none is given. */
	public static final int DEFAULT_PROTOCOL = 110;
	private final Server server;

	private Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, "UTF-8"));
		Console console = boot();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (console.server.isRunning() && (line = in.readLine()) != null)
			console.run(line);
		console.server.shutdown();
		System.exit(0);
	}

	/** Starts the server and the name service, and loads and enables the plugins. */
	public static Console boot() throws IOException {
		NameService.start();
		Server server = new Server();
		Console console = new Console(server);
		console.loadPlugins();
		server.out("Done: the server is running");
		return console;
	}

	public Server getServer() {
		return server;
	}

	@SuppressWarnings("unchecked")
	private void loadPlugins() throws IOException {
		List<PluginDescriptionFile> found = new ArrayList<>();
		List<URL> bases = new ArrayList<>();
		for (URL url : Collections.list(Console.class.getClassLoader().getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				found.add(new PluginDescriptionFile((Map<String, Object>) new Yaml().load(in)));
				bases.add(new URL(url, "."));
			}
		}
		List<Integer> order = new ArrayList<>();
		while (order.size() < found.size()) {
			int before = order.size();
			for (int i = 0; i < found.size(); i++) {
				if (order.contains(i))
					continue;
				boolean ready = true;
				// Only depend decides the order; softdepend and loadbefore from plugin.yml are not
				// used, unlike Bukkit's plugin loader.
				for (String dep : found.get(i).getDepend())
					ready &= order.stream().anyMatch(j -> found.get(j).getName().equals(dep));
				if (ready)
					order.add(i);
			}
			if (order.size() == before)
				throw new IllegalStateException("Unknown dependency among " + found);
		}
		List<JavaPlugin> plugins = new ArrayList<>();
		for (int i : order) {
			PluginDescriptionFile desc = found.get(i);
			try {
				JavaPlugin plugin = (JavaPlugin) Class.forName(desc.getMain()).getDeclaredConstructor().newInstance();
				plugin.init(desc, bases.get(i));
				server.getPluginManager().addPlugin(plugin);
				plugin.onLoad();
				plugins.add(plugin);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not load " + desc.getName(), e);
			}
		}
		for (JavaPlugin plugin : plugins) {
			server.out("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			server.sync(() -> server.getPluginManager().enablePlugin(plugin));
		}
	}

	/** Runs one console line; returns when the server has handled it. */
	public void run(String line) {
		String[] a = line.trim().split(" +");
		if (a[0].isEmpty())
			return;
		try {
			switch (a[0]) {
			case "join":
				join(a[1], a.length > 2 ? Integer.parseInt(a[2]) : DEFAULT_PROTOCOL);
				break;
			case "quit":
				server.sync(() -> player(a[1]).disconnect("\u00A7e" + a[1] + " left the game"));
				break;
			case "chat":
				connection(a[1]).a(new PacketPlayInChat(rest(line, 2)));
				break;
			case "tab":
				connection(a[1]).a(new PacketPlayInTabComplete(rest(line, 2)));
				break;
			case "click":
				connection(a[1]).a(new PacketPlayInWindowClick(0, Integer.parseInt(a[2]), 0, a.length > 3 && a[3].equals("shift")));
				break;
			case "interact":
				if (a.length > 2 && a[2].equals("left"))
					connection(a[1]).a(new PacketPlayInArmAnimation());
				else
					connection(a[1]).a(new PacketPlayInBlockPlace());
				break;
			case "hold": {
				PacketPlayInHeldItemSlot held = new PacketPlayInHeldItemSlot();
				held.itemInHandIndex = Integer.parseInt(a[2]);
				connection(a[1]).a(held);
				break;
			}
			case "move":
				connection(a[1]).a(new PacketPlayInFlying(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
						player(a[1]).getLocation().getYaw(), player(a[1]).getLocation().getPitch()));
				break;
			case "attack":
			case "use":
				useEntity(a[1], a[2], a[0].equals("attack"));
				break;
			case "block":
				server.sync(() -> block(a));
				break;
			case "sign":
				server.sync(() -> sign(a, rest(line, 4)));
				break;
			case "op":
				server.sync(() -> server.getOfflinePlayer(a[1]).setOp(true));
				server.out("Opped " + a[1]);
				break;
			case "pluginmsg":
				pluginMessage(a);
				break;
			case "ping":
				ping();
				break;
			case "stop":
				server.shutdown();
				break;
			default:
				server.out("Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			server.out("Console line failed: " + line + " (" + e + ")");
			e.printStackTrace(System.out);
		}
	}

	private static String rest(String line, int from) {
		String[] parts = line.trim().split(" +", from + 1);
		return parts.length > from ? parts[from] : "";
	}

	private CraftPlayer player(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null)
			throw new IllegalArgumentException(name + " is not online");
		return (CraftPlayer) p;
	}

	private PlayerConnection connection(String name) {
		return player(name).getHandle().playerConnection;
	}

	private void join(String name, int protocol) {
		UUID id = Server.offlineUUID(name);
		CraftWorld world = (CraftWorld) server.getWorlds().get(0);
		InetSocketAddress address = server.nextAddress();
		EntityPlayer handle = new EntityPlayer(MinecraftServer.getServer(), world.getHandle(), new GameProfile(id, name));
		new PlayerConnection(MinecraftServer.getServer(), new NetworkManager(address, protocol), handle);
		CraftPlayer player = handle.getBukkitEntity();
		ProtocolManager protocols = ProtocolLibrary.getProtocolManager();

		PacketContainer handshake = new PacketContainer(PacketType.Handshake.Client.SET_PROTOCOL);
		handshake.getIntegers().write(0, protocol);
		protocols.receiveClientPacket(player, handshake);
		PacketContainer start = new PacketContainer(PacketType.Login.Client.START);
		start.<WrappedGameProfile>modifier("profile").write(0, new WrappedGameProfile(null, name));
		if (!protocols.receiveClientPacket(player, start) || player.getKickedBeforeJoin() != null)
			return;

		AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, address.getAddress(), id);
		server.getPluginManager().callEvent(pre);
		if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			server.out(name, "kick", pre.getKickMessage());
			return;
		}
		server.sync(() -> {
			Player old = server.getPlayer(id);
			if (old != null)
				old.kickPlayer("You logged in from another location");
			PlayerLoginEvent login = new PlayerLoginEvent(player, address.getAddress());
			// Only the whitelist and the player limit are checked before the event; a real server
			// also checks its ban lists at this point.
			if (server.hasWhitelist() && !player.isWhitelisted())
				login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
			else if (server.getOnlinePlayers().size() >= server.getMaxPlayers())
				login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
			server.getPluginManager().callEvent(login);
			if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
				server.out(name, "kick", login.getKickMessage());
				return;
			}
			Location spawn = world.getSpawnLocation();
			handle.setLocation(spawn.getX(), spawn.getY(), spawn.getZ(), 0, 0);
			world.getHandle().addEntity(handle);
			server.addPlayer(player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
			server.getPluginManager().callEvent(join);
			if (join.getJoinMessage() != null)
				for (Player p : server.getOnlinePlayers())
					p.sendMessage(join.getJoinMessage());
			server.out(name + " joined the game");
		});
	}

	/** A click on an entity: ProtocolLib's listeners see it first, then the server. */
	private void useEntity(String name, String target, boolean attack) {
		CraftPlayer player = player(name);
		int id;
		Player targetPlayer = server.getPlayerExact(target);
		if (targetPlayer != null)
			id = targetPlayer.getEntityId();
		else
			id = Integer.parseInt(target);
		PacketContainer use = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
		use.getIntegers().write(0, id);
		use.getEntityUseActions().write(0, attack ? EnumWrappers.EntityUseAction.ATTACK : EnumWrappers.EntityUseAction.INTERACT);
		if (ProtocolLibrary.getProtocolManager().receiveClientPacket(player, use))
			player.getHandle().playerConnection.a(new PacketPlayInUseEntity(id,
					attack ? PacketPlayInUseEntity.EnumEntityUseAction.ATTACK : PacketPlayInUseEntity.EnumEntityUseAction.INTERACT));
	}

	private void block(String[] a) {
		World world = server.getWorlds().get(0);
		String[] type = a[4].split(":");
		Material m = Material.matchMaterial(type[0]);
		if (m == null)
			throw new IllegalArgumentException("Unknown material " + a[4]);
		world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])).setTypeIdAndData(m.getId(),
				type.length > 1 ? Byte.parseByte(type[1]) : 0, false);
		server.out("Block at " + a[1] + "," + a[2] + "," + a[3] + " is " + a[4]);
	}

	private void sign(String[] a, String line1) {
		World world = server.getWorlds().get(0);
		org.bukkit.block.Block block = world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
		if (block.getType() != Material.SIGN_POST && block.getType() != Material.WALL_SIGN)
			block.setType(Material.SIGN_POST);
		Sign sign = (Sign) block.getState();
		sign.setLine(0, line1);
		sign.update();
		server.out("Sign at " + a[1] + "," + a[2] + "," + a[3] + " reads " + line1);
	}

	private void pluginMessage(String[] a) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			for (int i = 3; i < a.length; i++)
				out.writeUTF(a[i]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		PacketPlayInCustomPayload payload = new PacketPlayInCustomPayload();
		payload.a = a[2];
		payload.b = bytes.toByteArray();
		connection(a[1]).a(payload);
	}

	/** A server-list ping: the event, then the answer as ProtocolLib's listeners leave it. */
	private void ping() {
		ServerListPingEvent event = new ServerListPingEvent(server.nextAddress().getAddress(), server.getMotd(),
				server.getOnlinePlayers().size(), server.getMaxPlayers());
		server.sync(() -> server.getPluginManager().callEvent(event));
		WrappedServerPing answer = new WrappedServerPing();
		answer.setMotD(event.getMotd());
		answer.setPlayersOnline(event.getNumPlayers());
		answer.setPlayersMaximum(event.getMaxPlayers());
		answer.setVersionName("Spigot 1.9.4");
		answer.setVersionProtocol(DEFAULT_PROTOCOL);
		List<WrappedGameProfile> names = new ArrayList<>();
		for (Player p : server.getOnlinePlayers())
			names.add(new WrappedGameProfile(p.getUniqueId(), p.getName()));
		answer.setPlayers(names);
		PacketContainer info = new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO);
		info.getServerPings().write(0, answer);
		com.comphenix.protocol.events.PacketEvent sent = new com.comphenix.protocol.events.PacketEvent(info, null);
		ProtocolLibrary.getProtocolManager().sendServerPacket(null, info);
		server.out("ping: " + info.getServerPings().read(0));
	}

	/** The entity a console line names: an online player's name or an entity id. */
	public Entity entity(String nameOrId) {
		Player p = server.getPlayerExact(nameOrId);
		if (p != null)
			return p;
		int id = Integer.parseInt(nameOrId);
		for (World w : server.getWorlds())
			for (Entity e : w.getEntities())
				if (e.getEntityId() == id)
					return e;
		return null;
	}
}
