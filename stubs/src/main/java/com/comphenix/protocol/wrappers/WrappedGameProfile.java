/* Stand-in for ProtocolLib's game profile wrapper. */
package com.comphenix.protocol.wrappers;

import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

public class WrappedGameProfile {
	private final UUID id;
	private final String name;
	/**
	 * Properties live in this object alone; ProtocolLib's wrapper keeps them in the authlib
	 * GameProfile it wraps.
	 */
	private final Multimap<String, WrappedSignedProperty> properties = LinkedHashMultimap.create();

	public WrappedGameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getUUID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Multimap<String, WrappedSignedProperty> getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return name + "/" + id + (properties.isEmpty() ? "" : " " + properties.values());
	}
}
