/* Stand-in for ProtocolLib's profile property wrapper. */
package com.comphenix.protocol.wrappers;

public class WrappedSignedProperty {
	/**
	 * These are plain strings here; ProtocolLib's class wraps an authlib Property.
	 */
	private final String name, value, signature;

	public WrappedSignedProperty(String name, String value, String signature) {
		this.name = name;
		this.value = value;
		this.signature = signature;
	}

	public static WrappedSignedProperty fromValues(String name, String value, String signature) {
		return new WrappedSignedProperty(name, value, signature);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
