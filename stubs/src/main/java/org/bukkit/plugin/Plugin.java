/* Stand-in for the Bukkit API interface of the same name. */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	Server getServer();

	boolean isEnabled();

	File getDataFolder();

	FileConfiguration getConfig();

	PluginDescriptionFile getDescription();
}
