/* Stand-in for ProtocolLib's one metadata entry. */
package com.comphenix.protocol.wrappers;

public class WrappedWatchableObject {
	/**
	 * These are plain fields; ProtocolLib's class wraps an NMS metadata entry.
	 */
	private final int index;
	private Object value;

	public WrappedWatchableObject(int index, Object value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return index + "=" + value;
	}
}
