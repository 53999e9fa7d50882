package com.torsalia.core.skinchanger;

import com.comphenix.packetwrapper.WrapperPlayServerEntityDestroy;
import com.comphenix.packetwrapper.WrapperPlayServerNamedEntitySpawn;
import com.comphenix.packetwrapper.WrapperPlayServerPlayerInfo;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedSignedProperty;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_9_R2.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gives the target the skin source's skin: the source's profile is asked of the server's session
 * service off the main thread, then on the main thread its textures replace the target's, and the
 * target is re-sent to every other player who can see them.
 */
public class SkinChanger {

	public SkinChanger(final JavaPlugin plugin, final Player target, final OfflinePlayer skinSource) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			@Override
			public void run() {
				// The profile fetch can block on the session service, hence the async task; true
				// asks for signed properties.
				final GameProfile source = MinecraftServer.getServer().ay().fillProfileProperties(new GameProfile(skinSource.getUniqueId(), skinSource.getName()), true);
				// The player's profile and the packets are handled back on the main thread.
				Bukkit.getScheduler().runTask(plugin, new Runnable() {
					@Override
					public void run() {
						// A player who left meanwhile has nobody to be re-sent to.
						if (target.isOnline()) {
							changeSkin(target, source);
						}
					}
				});
			}
		});
	}

	private void changeSkin(Player target, GameProfile source) {
		GameProfile profile = ((CraftPlayer) target).getHandle().getProfile();
		// Removing first replaces the textures instead of adding to them; a source with no
		// textures leaves the target with none.
		profile.getProperties().removeAll("textures");
		profile.getProperties().putAll("textures", source.getProperties().get("textures"));

		// A fresh wrapped profile carries the changed textures into the player info packets.
		WrappedGameProfile wrapped = new WrappedGameProfile(profile.getId(), profile.getName());
		for (Property property : profile.getProperties().get("textures")) {
			wrapped.getProperties().put("textures", new WrappedSignedProperty(property.getName(), property.getValue(), property.getSignature()));
		}
		// The game mode is mapped by constant name, so Bukkit and ProtocolLib must name their
		// modes alike.
		List<PlayerInfoData> data = Collections.singletonList(new PlayerInfoData(wrapped, 1, EnumWrappers.NativeGameMode.valueOf(target.getGameMode().name()),
				WrappedChatComponent.fromText(target.getPlayerListName())));

		for (Player other : Bukkit.getOnlinePlayers()) {
			// The target gets none of these packets, and players who cannot see the target are
			// skipped so the spawn does not reveal them.
			if (other.equals(target) || !other.canSee(target)) {
				continue;
			}
			// The client keeps a player's skin from the player list entry it had when the player
			// spawned, so the entry and the entity are both removed and sent again.
			WrapperPlayServerPlayerInfo remove = new WrapperPlayServerPlayerInfo(new PacketContainer(PacketType.Play.Server.PLAYER_INFO));
			remove.setAction(EnumWrappers.PlayerInfoAction.REMOVE_PLAYER);
			remove.setData(data);
			remove.sendPacket(other);

			WrapperPlayServerEntityDestroy destroy = new WrapperPlayServerEntityDestroy(new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY));
			destroy.setEntityIds(new int[] { target.getEntityId() });
			destroy.sendPacket(other);

			// The entry is added back before the spawn, so the client has the new profile when it
			// creates the entity.
			WrapperPlayServerPlayerInfo add = new WrapperPlayServerPlayerInfo(new PacketContainer(PacketType.Play.Server.PLAYER_INFO));
			add.setAction(EnumWrappers.PlayerInfoAction.ADD_PLAYER);
			add.setData(data);
			add.sendPacket(other);

			WrapperPlayServerNamedEntitySpawn spawn = new WrapperPlayServerNamedEntitySpawn(new PacketContainer(PacketType.Play.Server.NAMED_ENTITY_SPAWN));
			spawn.setEntityID(target.getEntityId());
			spawn.setPlayerUUID(target.getUniqueId());
			spawn.setPosition(target.getLocation().toVector());
			spawn.setYaw(target.getLocation().getYaw());
			spawn.setPitch(target.getLocation().getPitch());
			// Metadata is taken from the live entity, so the respawned one keeps its current
			// state.
			spawn.setMetadata(WrappedDataWatcher.getEntityWatcher(target));
			spawn.sendPacket(other);
		}
	}
}
