/* Stand-in for the Bukkit API configuration: a tree of maps read and written with SnakeYAML; keys
 * are dotted paths; values missing here come from the defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String part : path.split("\\.")) {
			if (!(node instanceof Map)) {
				node = null;
				break;
			}
			node = ((Map<String, Object>) node).get(part);
		}
		if (node == null && defaults != null)
			return defaults.get(path);
		return node;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public int getInt(String path) {
		Object v = get(path);
		// A string value is parsed here, so "5" gives 5 and "x" throws NumberFormatException;
		// Bukkit's getInt gives 0 for any non-number.
		return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
	}

	public boolean getBoolean(String path) {
		Object v = get(path);
		// The string "true" counts as true here; Bukkit's getBoolean gives false for anything but
		// a Boolean.
		return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
	}

	public List<String> getStringList(String path) {
		List<String> out = new ArrayList<>();
		Object v = get(path);
		if (v instanceof List)
			for (Object o : (List<?>) v)
				out.add(String.valueOf(o));
		return out;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = node.get(parts[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				node.put(parts[i], next);
			}
			node = (Map<String, Object>) next;
		}
		if (value == null)
			node.remove(parts[parts.length - 1]);
		else
			node.put(parts[parts.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		if (defaults == null)
			defaults = new YamlConfiguration();
		defaults.set(path, value);
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
