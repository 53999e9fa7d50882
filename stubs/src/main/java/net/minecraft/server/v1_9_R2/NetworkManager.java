/* Stand-in for the NMS connection: it only knows the client's address and protocol. */
package net.minecraft.server.v1_9_R2;

import java.net.InetSocketAddress;

public class NetworkManager {
	private final InetSocketAddress address;
	private final int protocol;

	public NetworkManager(InetSocketAddress address, int protocol) {
		this.address = address;
		this.protocol = protocol;
	}

	public InetSocketAddress getSocketAddress() {
		return address;
	}

	public int getProtocol() {
		return protocol;
	}
}
