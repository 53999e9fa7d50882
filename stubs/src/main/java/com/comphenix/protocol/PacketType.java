/* Stand-in for ProtocolLib's packet types: the types the project names. */
package com.comphenix.protocol;

/**
 * Constants here are compared by identity and hold only a name, not the protocol, sender and
 * packet id that ProtocolLib's types carry.
 */
public final class PacketType {
	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Play {
		public static final class Server {
			public static final PacketType SPAWN_ENTITY_LIVING = new PacketType("SPAWN_ENTITY_LIVING");
			public static final PacketType NAMED_ENTITY_SPAWN = new PacketType("NAMED_ENTITY_SPAWN");
			public static final PacketType PLAYER_INFO = new PacketType("PLAYER_INFO");
			public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");
			public static final PacketType ENTITY_HEAD_ROTATION = new PacketType("ENTITY_HEAD_ROTATION");
			public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA");
		}

		public static final class Client {
			public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
		}
	}

	public static final class Status {
		public static final class Server {
			public static final PacketType OUT_SERVER_INFO = new PacketType("OUT_SERVER_INFO");
		}
	}

	public static final class Handshake {
		public static final class Client {
			public static final PacketType SET_PROTOCOL = new PacketType("SET_PROTOCOL");
		}
	}

	public static final class Login {
		public static final class Client {
			public static final PacketType START = new PacketType("START");
		}
	}
}
