/* Stand-in for ProtocolLib's server-list answer. */
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * There are only setters, read back through toString; ProtocolLib's class also has getters for
 * these values.
 */
public class WrappedServerPing {
	private String motd = "";
	private int online, max;
	private boolean playersVisible = true;
	private String versionName = "";
	private int versionProtocol;
	private List<WrappedGameProfile> players = new ArrayList<>();

	public void setMotD(String motd) {
		this.motd = motd;
	}

	public void setPlayersOnline(int online) {
		this.online = online;
	}

	public void setPlayersMaximum(int max) {
		this.max = max;
	}

	public void setPlayersVisible(boolean visible) {
		playersVisible = visible;
	}

	public boolean isPlayersVisible() {
		return playersVisible;
	}

	public void setVersionName(String name) {
		versionName = name;
	}

	public void setVersionProtocol(int protocol) {
		versionProtocol = protocol;
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> profiles) {
		players = new ArrayList<>();
		profiles.forEach(players::add);
	}

	@Override
	public String toString() {
		return "motd=" + motd + " version=" + versionName + "(" + versionProtocol + ") players="
				+ (playersVisible ? online + "/" + max + " " + players : "hidden");
	}
}
