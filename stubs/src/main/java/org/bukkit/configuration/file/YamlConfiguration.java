/* Stand-in for the Bukkit API class of the same name (see FileConfiguration). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// A missing file yields an empty configuration without any log output; Bukkit also returns
		// an empty one in that case.
		if (file.exists()) {
			try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				config.load(r);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			config.load(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	private void load(Reader reader) {
		// Malformed YAML makes SnakeYAML throw an unchecked YAMLException that escapes
		// loadConfiguration; Bukkit logs the error and returns an empty configuration.
		Object loaded = new Yaml().load(reader);
		root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
	}
}
