package com.torsalia.core.protocol.api;

import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The protocol version each connection gave in its handshake, by the connection's address.
 */
public final class ProtocolSupportAPI {

	/**
	 * Entries are never removed, so every address seen keeps the last version it sent.
	 */
	private static final Map<SocketAddress, ProtocolVersion> versions = new ConcurrentHashMap<>();

	private ProtocolSupportAPI() {
	}

	public static ProtocolVersion getProtocolVersion(SocketAddress address) {
		// An address that never sent a handshake gives UNKNOWN, not null.
		return versions.getOrDefault(address, ProtocolVersion.UNKNOWN);
	}

	public static void setProtocolVersion(SocketAddress address, ProtocolVersion version) {
		versions.put(address, version);
	}
}
