/*
 * Base of the disguise types: it holds the disguised server entity, a data watcher taken from a
 * short-lived dummy of the disguise type, and a flag that gates resynchronising. The constructor
 * fills the watcher through the overridable fillDataWatcher, which subclasses extend by calling
 * super first. All writes pass through watch and setObject, which picks a serializer from the
 * value's Java class, and subclasses supply the hit sound name and the spawn packet.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class DisguiseEntity 
{
	/**
	 * Server-side handle of the disguised entity; the constructor casts the Bukkit entity to
	 * CraftEntity, so it must be a CraftBukkit entity.
	 */
	protected net.minecraft.server.v1_9_R2.Entity _disguised;
	
	protected WrappedDataWatcher _dataWatcher;
	protected boolean _synchronizeDataWatcher;
	
	/**
	 * One serializer per supported value type, used by setObject; as field initializers they are
	 * ready before the constructor body calls fillDataWatcher.
	 */
	protected WrappedDataWatcher.Serializer 
	byteSerial = WrappedDataWatcher.Registry.get(Byte.class), 
	stringSerial = WrappedDataWatcher.Registry.get(String.class), 
	intSerial = WrappedDataWatcher.Registry.get(Integer.class), 
	floatSerial = WrappedDataWatcher.Registry.get(Float.class),
	vector3fSerial = WrappedDataWatcher.Registry.get(net.minecraft.server.v1_9_R2.Vector3f.class),
	shortSerial = WrappedDataWatcher.Registry.get(Short.class),
	booleanSerial = WrappedDataWatcher.Registry.get(Boolean.class); 
	
	protected EntityType type;
		
	@SuppressWarnings("deprecation")
	public DisguiseEntity(Entity disguised, EntityType type, boolean synchronizeDataWatcher) 
	{
		_disguised = ((CraftEntity) disguised).getHandle();
		
		this.type = type;
		
		// Create dummy entity 
		Entity dummy = Bukkit.getWorlds().get(0).spawnEntity(new Location(Bukkit.getWorlds().get(0), 0, 100, 0), type);

		_dataWatcher = WrappedDataWatcher.getEntityWatcher(dummy);
		
        dummy.remove();
        dummy = null;
        
        _synchronizeDataWatcher = synchronizeDataWatcher;
        
		// Runs subclass overrides before their own constructor bodies, so those overrides may rely
		// only on fields set above.
		fillDataWatcher();
    }

	public void fillDataWatcher() 
	{
		setObject(0, (byte) 0);
		setObject(1, 100);
	}

	public void updateDataWatcher() 
	{
		// With syncing off, nothing is rewritten; with it on, indices 0 and 1 are written again
		// with their current values.
		if (!_synchronizeDataWatcher) return;
		
		watch(0, _dataWatcher.getByte(0), _dataWatcher);
		watch(1, _dataWatcher.getInteger(1), _dataWatcher);
	}	
	
	public void watch(int objectId, Object value, WrappedDataWatcher watcher)
	{
		setObject(objectId, value);
	}
	
	public WrappedDataWatcher getDataWatcher() 
	{
		return _dataWatcher;
	}
	
	public net.minecraft.server.v1_9_R2.Entity getDisguised()
	{
		return _disguised;
	}
	
	
	public abstract String getDamageSound();
	
	public abstract AbstractPacket getSpawnPacket();
	
	/**
	 * Example: setObject(1, 100) boxes to Integer and uses the int serializer, while
	 * fillDataWatcher casts (byte) 0 so index 0 gets the byte serializer. A null value falls to
	 * the last branch, where data.getClass() throws a NullPointerException.
	 */
	public void setObject(int id, Object data)
	{
		if (data instanceof Integer)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, intSerial), Integer.valueOf(data.toString()));
		}
		else if (data instanceof Byte)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, byteSerial), Byte.valueOf(((Byte) data)));
		}
		else if (data instanceof Float)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, floatSerial), Float.valueOf(((Float) data)));
		}
		else if (data instanceof String)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, stringSerial), String.valueOf(data));
		}
		else if (data instanceof net.minecraft.server.v1_9_R2.Vector3f)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, vector3fSerial), 
					(net.minecraft.server.v1_9_R2.Vector3f) data);
		}
		else if (data instanceof Short)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, shortSerial), 
					Short.valueOf(data.toString()));
		}
		else if (data instanceof Boolean)
		{
			_dataWatcher.setObject(new WrappedDataWatcher.WrappedDataWatcherObject(id, booleanSerial), 
					Boolean.valueOf(((Boolean) data)));
		}
		else
		{
			throw new TypeException("Unidentified Object Type. " + data.getClass().getSimpleName());
		}
	}



	@SuppressWarnings("serial")
	private class TypeException extends NullPointerException
	{
        public TypeException(String exception)
        {
                super(exception);
        }
	}
}
