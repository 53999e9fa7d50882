/* Stand-in for ProtocolLib's packet container: its values, by the kind of field the modifiers name. */
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {
	private final PacketType type;
	private final Map<String, List<Object>> fields = new LinkedHashMap<>();

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public <T> StructureModifier<T> modifier(String kind) {
		return new StructureModifier<>(fields.computeIfAbsent(kind, k -> new ArrayList<>()));
	}

	public StructureModifier<Integer> getIntegers() {
		return modifier("int");
	}

	public StructureModifier<String> getStrings() {
		return modifier("string");
	}

	public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
		return modifier("useAction");
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return modifier("ping");
	}

	@Override
	public String toString() {
		return type + " " + fields;
	}

	/** The packet as the server holds it: one object per container, the same on every call. */
	public Object getHandle() {
		// This stub returns the container itself, where ProtocolLib returns the wrapped server
		// packet.
		return this;
	}
}
