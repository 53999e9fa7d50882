/* Stand-in for the Bukkit API class of the same name: a plugin loaded by the stand-in server from its
 * plugin.yml, with its data folder plugins/<name> and its config.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private URL codeBase;
	private File dataFolder;
	private FileConfiguration config;
	private volatile boolean enabled;

	/** Called by the stand-in server's loader before onLoad/onEnable. */
	public final void init(PluginDescriptionFile description, URL codeBase) {
		this.description = description;
		this.codeBase = codeBase;
		this.dataFolder = new File("plugins", description.getName());
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	/** A resource of this plugin's own jar or class folder (not another plugin's of the same name). */
	public InputStream getResource(String name) {
		try {
			return new URL(codeBase, name).openStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
	}

	public void saveConfig() {
		try {
			// Null unless getConfig or reloadConfig ran first; Bukkit saves getConfig(), which
			// loads it.
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		try (InputStream in = getResource("config.yml")) {
			if (in == null)
				throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		Map<String, Object> command = description.getCommands().get(name.toLowerCase());
		// A new PluginCommand per call, so an executor set on one is lost; Bukkit returns the one
		// registered with the server.
		return command == null ? null : new PluginCommand(name, this, command);
	}

	@Override
	public String toString() {
		// Just the name; Bukkit gives the name with its version.
		return getName();
	}
}
