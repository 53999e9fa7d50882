package com.torsalia.core.nbt;

/**
 * Base for tag types, each exposing its content through getValue as a plain Object.
 */
public abstract class Tag {

	public abstract Object getValue();
	
}
