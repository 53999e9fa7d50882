/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package com.torsalia.core.exception;

public class MapSizeException extends RuntimeException{
	
	public MapSizeException(String msg){ super(msg); }
	
}
