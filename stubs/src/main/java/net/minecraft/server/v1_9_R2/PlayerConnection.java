/* Stand-in for the NMS player connection: sendPacket prints what the player receives; the a(...)
 * handlers do the server's part for what the console types as that player's client. */
package net.minecraft.server.v1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;

public class PlayerConnection implements PacketListenerPlayIn {
	public final NetworkManager networkManager;
	public EntityPlayer player;
	protected final MinecraftServer minecraftServer;

	public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
		this.minecraftServer = server;
		this.networkManager = networkManager;
		this.player = player;
		player.playerConnection = this;
	}

	public CraftPlayer getPlayer() {
		return player.getBukkitEntity();
	}

	public void sendPacket(Packet packet) {
		if (packet != null)
			Bukkit.getServer().out(player.getName(), PacketPrinter.kind(packet), PacketPrinter.text(packet));
	}

	public void disconnect(String reason) {
		getPlayer().kickPlayer(reason);
	}

	/** As the server's PlayerConnectionUtils.ensureMainThread: off the main thread, the packet is
	 * handed to the main thread, where it goes through this connection's handler again. */
	private boolean ensureMainThread(Runnable again) {
		if (Bukkit.isPrimaryThread())
			return false;
		Bukkit.getServer().sync(again);
		return true;
	}

	public void a(PacketPlayInChat packet) {
		getPlayer().chat(packet.a());
	}

	public void a(PacketPlayInTabComplete packet) {
		getPlayer().tabComplete(packet.a());
	}

	public void a(PacketPlayInWindowClick packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().click(packet.b(), packet.isShift());
	}

	public void a(PacketPlayInFlying packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().move(packet.x, packet.y, packet.z);
	}

	public void a(PacketPlayInHeldItemSlot packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().hold(packet.itemInHandIndex);
	}

	public void a(PacketPlayInBlockPlace packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().interact(true);
	}

	public void a(PacketPlayInArmAnimation packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().interact(false);
	}

	public void a(PacketPlayInUseEntity packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().useEntity(packet.getEntityId(), packet.a());
	}

	public void a(PacketPlayInCustomPayload packet) {
		if (!ensureMainThread(() -> a(packet)))
			Bukkit.getMessenger().dispatchIncomingMessage(getPlayer(), packet.a, packet.b);
	}

	public void a(PacketPlayInCloseWindow packet) {
		if (!ensureMainThread(() -> a(packet)))
			getPlayer().closeInventory();
	}

	/**
	 * This handler and every empty one after it ignore their packet, unlike the server's
	 * connection, which acts on each.
	 */
	public void a(PacketPlayInSteerVehicle packet) {
	}

	public void a(PacketPlayInBlockDig packet) {
	}

	public void a(PacketPlayInSpectate packet) {
	}

	public void a(PacketPlayInResourcePackStatus packet) {
	}

	public void a(PacketPlayInEnchantItem packet) {
	}

	public void a(PacketPlayInSetCreativeSlot packet) {
	}

	public void a(PacketPlayInTransaction packet) {
	}

	public void a(PacketPlayInUpdateSign packet) {
	}

	public void a(PacketPlayInKeepAlive packet) {
	}

	public void a(PacketPlayInAbilities packet) {
	}

	public void a(PacketPlayInClientCommand packet) {
	}

	public void a(PacketPlayInSettings packet) {
	}

	public void a(PacketPlayInEntityAction packet) {
	}
}
