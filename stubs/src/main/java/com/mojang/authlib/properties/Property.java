/* Stand-in for Mojang's authlib profile property. */
package com.mojang.authlib.properties;

/**
 * There is no hasSignature or isSignatureValid here, though authlib's Property has both.
 */
public class Property {
	private final String name, value, signature;

	public Property(String name, String value) {
		this(name, value, null);
	}

	public Property(String name, String value, String signature) {
		this.name = name;
		this.value = value;
		this.signature = signature;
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
