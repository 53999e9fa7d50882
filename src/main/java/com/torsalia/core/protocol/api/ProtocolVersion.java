/*
 * Names the handshake's numeric protocol ids; fromId scans every value and falls back to UNKNOWN
 * for any unlisted id, e.g. 5.
 */
package com.torsalia.core.protocol.api;

public enum ProtocolVersion {
	MINECRAFT_1_8(47),
	MINECRAFT_1_9(107),
	MINECRAFT_1_9_1(108),
	MINECRAFT_1_9_2(109),
	MINECRAFT_1_9_4(110),
	UNKNOWN(-1);

	private final int id;

	ProtocolVersion(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static ProtocolVersion fromId(int id) {
		for (ProtocolVersion version : values()) {
			if (version.id == id) {
				return version;
			}
		}
		return UNKNOWN;
	}
}
