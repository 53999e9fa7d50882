/*
 * Gates logins by client protocol version. On each PlayerLoginStartEvent it looks up the version
 * for the connecting address and, depending on the mode, denies the login when that version is
 * absent from the list (whitelist) or present in it (blacklist). The mode starts as WHITELIST and
 * the list is filled with five versions in the constructor, and nothing here changes either, so
 * only those five versions get in. The lifecycle and command hooks are empty.
 */
package com.torsalia.core.versioncontrol;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.protocol.api.ProtocolSupportAPI;
import com.torsalia.core.protocol.api.ProtocolVersion;
import com.torsalia.core.protocol.api.events.PlayerLoginStartEvent;
import com.torsalia.core.utils.C;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class VersionControl extends MiniPlugin {
	
	/**
	 * WHITELIST: only the listed versions can join, all other versions
	 * are denied.
	 * BLACKLIST: the opposite of whitelist, all versions are allowed, if added
	 * to the list, they will be automatically denied
	 *
	 */
	public enum VersionControlMode {
		WHITELIST,
		BLACKLIST,
	}
	
	public VersionControl(JavaPlugin plugin, CommandManager commandManager) {
		super("Version Control", plugin, commandManager);
		// Field initializers run after super() returns and before this body, so versions is
		// already an empty list here even though it is declared further down.
		this.versions.add(ProtocolVersion.MINECRAFT_1_8);
		this.versions.add(ProtocolVersion.MINECRAFT_1_9);
		this.versions.add(ProtocolVersion.MINECRAFT_1_9_1);
		this.versions.add(ProtocolVersion.MINECRAFT_1_9_2);
		this.versions.add(ProtocolVersion.MINECRAFT_1_9_4);
	}
	
	private VersionControlMode mode = VersionControlMode.WHITELIST;
	/**
	 * The same text is sent on a denial in either mode.
	 */
	private String message = C.YELLOW + "This server is for " + C.RED + "1.9 and above!";  
	private List<ProtocolVersion> versions = new ArrayList<ProtocolVersion>();
	
	@Override
	public void onEnable() {
		
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void registerCommands() {
		
	}
	
	@Override
	public void unregisterCommands() {
		
	}
	
	@EventHandler
	public void onJoin(PlayerLoginStartEvent event) {
		if(mode == VersionControlMode.WHITELIST) {
			// A version that is not one of the five listed, or a lookup result that matches none
			// of them, leads to a denial.
			if(!versions.contains(ProtocolSupportAPI.getProtocolVersion(event.getAddress()))) {
				event.denyLogin(message);
			}
		} else {
			// The same list has the opposite meaning here: only the listed versions are turned
			// away.
			if(versions.contains(ProtocolSupportAPI.getProtocolVersion(event.getAddress()))){
				event.denyLogin(message);
			}
		}
		
	}

}
