/* Stand-in for the NMS human entity. */
package net.minecraft.server.v1_9_R2;

import com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends EntityLiving {
	private final GameProfile profile;

	public EntityHuman(World world, GameProfile profile) {
		super(world);
		this.profile = profile;
		// Unlike NMS, a null profile id gets no offline UUID made from the name.
		this.uniqueID = profile.getId();
	}

	public GameProfile getProfile() {
		return profile;
	}

	@Override
	public String getName() {
		return profile.getName();
	}
}
