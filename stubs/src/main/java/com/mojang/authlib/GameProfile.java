/* Stand-in for Mojang's authlib profile: a UUID, a name and its properties (textures). */
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
	private final UUID id;
	private final String name;
	private final PropertyMap properties = new PropertyMap();

	/**
	 * This stub accepts a null id with a null name, which authlib rejects.
	 */
	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return "GameProfile{id=" + id + ",name=" + name + ",properties=" + properties + "}";
	}
}
