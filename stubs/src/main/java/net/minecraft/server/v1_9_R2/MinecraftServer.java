/* Stand-in for the NMS server object. */
package net.minecraft.server.v1_9_R2;

public class MinecraftServer {
	private static final MinecraftServer SERVER = new MinecraftServer();
	/**
	 * This stays at 20 here; NMS ticking updates it.
	 */
	public double[] recentTps = { 20, 20, 20 };

	private final com.mojang.authlib.minecraft.MinecraftSessionService sessionService = new com.mojang.authlib.minecraft.MinecraftSessionService();

	public static MinecraftServer getServer() {
		return SERVER;
	}

	/** The session service. */
	public com.mojang.authlib.minecraft.MinecraftSessionService ay() {
		return sessionService;
	}
}
