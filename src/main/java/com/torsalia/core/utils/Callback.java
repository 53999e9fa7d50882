package com.torsalia.core.utils;

/**
 * A single-method callback taking one value of type T.
 */
public interface Callback<T>
{
	/**
	 * Runs the callback with the given object
	 *
	 * @param object The parameter passed to the callback
	 */
	public void run(T object);
}
