/* Stand-in for Mojang's session service, a sign-in service that cannot be reached from here: it
 * answers a profile as the service does for an account without a custom skin, with a "textures"
 * property (Base64 JSON) naming the profile's id and name and holding no skin or cape. The name is
 * the one asked for, else the one the server has seen for that id. Nothing is signed. Like the
 * real service, it answers a new profile and leaves the one asked about as it was. */
package com.mojang.authlib.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Bukkit;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class MinecraftSessionService {
	public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
		if (profile.getId() == null)
			return profile;
		String name = profile.getName() != null ? profile.getName() : Bukkit.getServer().getSeenName(profile.getId());
		JsonObject textures = new JsonObject();
		textures.addProperty("timestamp", System.currentTimeMillis());
		textures.addProperty("profileId", profile.getId().toString().replace("-", ""));
		textures.addProperty("profileName", name);
		textures.add("textures", new JsonObject());
		GameProfile filled = new GameProfile(profile.getId(), name);
		filled.getProperties().put("textures", new Property("textures",
				Base64.getEncoder().encodeToString(textures.toString().getBytes(StandardCharsets.UTF_8))));
		return filled;
	}
}
