/* Stand-in for ProtocolLib's entity metadata: values by index. */
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Entity;

public class WrappedDataWatcher {
	private final Map<Integer, Object> values = new TreeMap<>();

	public WrappedDataWatcher() {
	}

	/** The metadata an entity starts with: its flags, air, name and name visibility. */
	public static WrappedDataWatcher getEntityWatcher(Entity entity) {
		// Builds a new watcher from four values; ProtocolLib wraps the entity's own watcher, so
		// writes to it reach the entity.
		WrappedDataWatcher w = new WrappedDataWatcher();
		w.values.put(0, (byte) 0);
		w.values.put(1, 300);
		w.values.put(2, entity.getCustomName() == null ? "" : entity.getCustomName());
		w.values.put(3, entity.isCustomNameVisible());
		return w;
	}

	public WrappedDataWatcher deepClone() {
		WrappedDataWatcher w = new WrappedDataWatcher();
		w.values.putAll(values);
		return w;
	}

	public void setObject(int index, Object value) {
		values.put(index, value);
	}

	public void setObject(WrappedDataWatcherObject object, Object value) {
		values.put(object.getIndex(), value);
	}

	public Object getObject(int index) {
		return values.get(index);
	}

	public Integer getInteger(int index) {
		return (Integer) values.get(index);
	}

	public Byte getByte(int index) {
		return (Byte) values.get(index);
	}

	public String getString(int index) {
		return (String) values.get(index);
	}

	public Float getFloat(int index) {
		return (Float) values.get(index);
	}

	public Short getShort(int index) {
		return (Short) values.get(index);
	}

	public boolean hasIndex(int index) {
		return values.containsKey(index);
	}

	public List<WrappedWatchableObject> getWatchableObjects() {
		List<WrappedWatchableObject> out = new ArrayList<>();
		for (Map.Entry<Integer, Object> e : values.entrySet())
			out.add(new WrappedWatchableObject(e.getKey(), e.getValue()));
		return out;
	}

	@Override
	public String toString() {
		return values.toString();
	}

	public static final class Registry {
		private Registry() {
		}

		/**
		 * Any class gets a serializer here; ProtocolLib throws when no serializer is registered
		 * for it.
		 */
		public static Serializer get(Class<?> type) {
			return new Serializer(type);
		}
	}

	public static final class Serializer {
		private final Class<?> type;

		public Serializer(Class<?> type) {
			this.type = type;
		}

		public Class<?> getType() {
			return type;
		}
	}

	public static final class WrappedDataWatcherObject {
		private final int index;
		private final Serializer serializer;

		public WrappedDataWatcherObject(int index, Serializer serializer) {
			this.index = index;
			this.serializer = serializer;
		}

		public int getIndex() {
			return index;
		}

		public Serializer getSerializer() {
			return serializer;
		}
	}
}
