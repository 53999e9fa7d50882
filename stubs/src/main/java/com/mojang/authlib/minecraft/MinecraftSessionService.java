/* Stand-in for Mojang's session service, a sign-in service that cannot be reached from here: it
 * answers every profile as it is, without textures. */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

public class MinecraftSessionService {
	public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
		return profile;
	}
}
