package com.torsalia.core.utils;

import java.util.Map;

/**
 * Map lookups on String keys that ignore case.
 */
public final class UtilMapCollection {

	private UtilMapCollection() {

	}

	/**
	 * True when the map has a key equal to the given key ignoring case.
	 */
	public static boolean containsKeyIgnoreCase(Map<String, ?> map, String key) {
		// The exact lookup is tried first; the scan runs only on a miss.
		if (map.containsKey(key))
			return true;

		for (String k : map.keySet()) {
			// When several keys differ only in case, map iteration order decides which one
			// matches.
			if (k != null && k.equalsIgnoreCase(key))
				return true;
		}
		return false;
	}

	/**
	 * The value of the key equal to the given key ignoring case; an exact match is preferred. Null
	 * when there is none.
	 */
	public static <V> V getIgnoreCase(Map<String, V> map, String key) {
		// containsKey rather than get, so a key mapped to null still counts as an exact match.
		if (map.containsKey(key))
			return map.get(key);

		for (Map.Entry<String, V> entry : map.entrySet()) {
			if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(key))
				return entry.getValue();
		}
		return null;
	}

}
