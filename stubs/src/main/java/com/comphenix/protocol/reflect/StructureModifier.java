/* Stand-in for ProtocolLib's field accessor: reads and writes one kind of field by index. */
package com.comphenix.protocol.reflect;

import java.util.List;

public class StructureModifier<T> {
	private final List<Object> values;

	public StructureModifier(List<Object> values) {
		this.values = values;
	}

	/**
	 * Past the end, this stub reads null; ProtocolLib throws instead.
	 */
	@SuppressWarnings("unchecked")
	public T read(int index) {
		return index < values.size() ? (T) values.get(index) : null;
	}

	public StructureModifier<T> write(int index, T value) {
		while (values.size() <= index)
			values.add(null);
		values.set(index, value);
		return this;
	}

	public int size() {
		return values.size();
	}
}
