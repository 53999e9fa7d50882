/* Stand-in for the NMS sound categories. */
package net.minecraft.server.v1_9_R2;

public enum SoundCategory {
	MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
