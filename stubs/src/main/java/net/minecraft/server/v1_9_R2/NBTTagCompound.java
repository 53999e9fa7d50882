/* Stand-in for the NMS compound tag: named values in a map. */
package net.minecraft.server.v1_9_R2;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> map = new LinkedHashMap<>();

	public void set(String key, Object value) {
		map.put(key, value);
	}

	public void setString(String key, String value) {
		map.put(key, value);
	}

	public void setInt(String key, int value) {
		map.put(key, value);
	}

	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object v = map.get(key);
		// Any kind of value comes back as text here, where NMS gives an empty string for a
		// non-string tag.
		return v == null ? "" : v.toString();
	}

	public int getInt(String key) {
		Object v = map.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean hasKey(String key) {
		return map.containsKey(key);
	}

	public Object get(String key) {
		return map.get(key);
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
