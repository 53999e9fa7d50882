/*
 * Keeps two static registries that mark things as claimed by an owning class. One is keyed by an
 * object's runtime class and stores an owner and a priority. The other is keyed by a feature
 * string. isOccupied checks both with the same argument, and occupy and unoccupy log each change
 * through UtilDebug.
 */
package com.torsalia.core.utils;

import java.util.HashMap;
import java.util.Map;

public class UtilOccupied {

	/**
	 * Ordinal order is the precedence: an earlier constant outranks a later one, so MONITOR (0)
	 * beats every other priority.
	 */
	public static enum OccupiedPriority {
		MONITOR,
		HIGHEST,
		HIGH,
		MEDIUM,
		LOW,
		LOWEST;
	}
	
	/**
	 * Keyed by runtime class, so every instance of one class shares a single claim.
	 */
	private static Map<Class<?>, OccupiedClass> occupiedClasses = new HashMap<Class<?>, OccupiedClass>();
	private static Map<String, Class<?>> occupiedFeatures = new HashMap<String, Class<?>>();
	
	public static boolean isOccupied(Object object) {
		
		if (occupiedClasses.containsKey(object.getClass()))
			return true;
		
		// If String.class itself was claimed, the class check above already returns true for any
		// string before the feature name is looked up.
		if (occupiedFeatures.containsKey(object))
			return true;
		
		return false;
		
	}
	
	public static void occupy(String feature, Class<?> localClass) {
		occupiedFeatures.put(feature, localClass);
	}
	
	public static void occupy(Object object, Class<?> localClass, OccupiedPriority priority) {
		
		// A claim is replaced only when the new ordinal is smaller, so a HIGH claim (2) replaces a
		// LOW one (4), but an equal priority does not.
		int priorityNumber = priority.ordinal();
		
		// Class objects are ignored, so passing a class literal claims nothing.
		if (object.getClass() == Class.class)
			return;
		
		if (occupiedClasses.containsKey(object.getClass())) {
			
			if (occupiedClasses.get(object.getClass()).priority.ordinal() > priorityNumber) {
				occupiedClasses.put(object.getClass(), new OccupiedClass(object.getClass(), localClass, priority));
				UtilDebug.reportConsoleIssue("Class: " + object.getClass().getName() + ".class has been occupied by Holding Class: " + localClass + ".class due to Priority: " + priority.toString());
			} else {
				UtilDebug.reportConsoleIssue("Class: " + object.getClass().getName() + ".class has already been occupied by Holding Class: " + occupiedClasses.get(object.getClass()).owningClass.getName() + ".class!");
			}
		} else {
			occupiedClasses.put(object.getClass(), new OccupiedClass(object.getClass(), localClass, priority));
			UtilDebug.reportConsoleIssue("Class: " + object.getClass().getName() + ".class has been occupied by Holding Class: " + localClass + ".class");
		}
		
	}
	
	/**
	 * Removes the claim whoever owns it. localClass only appears in the log line.
	 */
	public static void unoccupy(Object object, Class<?> localClass) {
		
		if (occupiedClasses.containsKey(object.getClass())) {
			occupiedClasses.remove(object.getClass());
			UtilDebug.reportConsoleIssue("Class: " + object.getClass().getName() + ".class has been unoccupied by Class: " + localClass.getName() + ".class");
		} else {
			UtilDebug.reportConsoleIssue("Class: " + object.getClass().getName() + ".class has not been occupied. Action UNOCCUPY cancelled.");
		}
		
	}
	
	/**
	 * Unlike the object overload, this removes the feature silently, whether or not it was
	 * claimed.
	 */
	public static void unoccupy(String feature) {
		occupiedFeatures.remove(feature);
	}
	
	private static class OccupiedClass {
		
		public Class<?> occupied;
		public Class<?> owningClass;
		public OccupiedPriority priority;
		
		public OccupiedClass(Class<?> occupiedClass, Class<?> owningClass, OccupiedPriority priority) {
			this.occupied = occupiedClass;
			this.owningClass = owningClass;
			this.priority = priority;
		}
		
	}
	
}
