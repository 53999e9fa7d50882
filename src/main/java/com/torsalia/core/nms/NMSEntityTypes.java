/*
 * Adds a custom server entity class to five static maps inside EntityTypes, read and written by
 * reflection, pairing the class with the given name and numeric id in each direction. A static map
 * of classes already handled makes repeat calls for the same class do nothing.
 */
package com.torsalia.core.nms;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_9_R2.Entity;
import net.minecraft.server.v1_9_R2.EntityTypes;

public class NMSEntityTypes {

	private static Map<Class<? extends Entity>, String> registered = new HashMap<Class<? extends Entity>, String>();
	
	public static void register(Class<? extends Entity> entityClass, String name, int id){
		if(!registered.containsKey(entityClass)){
			try{
				Class<?> entType = EntityTypes.class;
				
				// The fields are looked up by these declared names, so they must match the
				// EntityTypes class on the classpath.
				Field nameToClass = entType.getDeclaredField("c");
				Field classToName = entType.getDeclaredField("d");
				Field idToClass = entType.getDeclaredField("e");
				Field classToId = entType.getDeclaredField("f");
				Field nameToId  = entType.getDeclaredField("g");
				
				// The maps are not public, so access has to be forced before get(null) reads them;
				// null works because the fields are static.
				nameToClass.setAccessible(true);
				classToName.setAccessible(true);
				idToClass.setAccessible(true);
				classToId.setAccessible(true);
				nameToId.setAccessible(true);
				
				((Map)nameToClass.get(null)).put(name, entityClass);
				((Map)classToName.get(null)).put(entityClass, name);
				((Map)idToClass.get(null)).put(id, entityClass);
				((Map)classToId.get(null)).put(entityClass, id);
				((Map)nameToId.get(null)).put(name, id);
				// Recorded only after all five puts succeed; if anything throws, the trace is
				// printed and a later call for the same class tries again.
				registered.put(entityClass, name);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
}
