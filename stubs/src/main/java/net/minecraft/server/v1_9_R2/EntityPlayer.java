/* Stand-in for the NMS player entity: its connection and its ping. */
package net.minecraft.server.v1_9_R2;

import com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
	public PlayerConnection playerConnection;
	public int ping;
	public final MinecraftServer server;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile) {
		super(world, profile);
		this.server = server;
	}

	@Override
	public CraftPlayer getBukkitEntity() {
		return (CraftPlayer) super.getBukkitEntity();
	}
}
