/*
 * Disguises an entity as an armor stand by keeping armor stand metadata in the data watcher and
 * sending it in a living-entity spawn packet. fillDataWatcher seeds index 10 with a flag byte and
 * indices 11 to 16 with pose vectors for head, body, left arm, right arm, left leg and right leg.
 * The flag getters and setters read and change single bits of index 10, and the pose setters
 * replace whole vectors.
 */
package com.torsalia.core.disguise.disguises;

import com.comphenix.packetwrapper.AbstractPacket;
import com.comphenix.packetwrapper.WrapperPlayServerSpawnEntityLiving;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_9_R2.Vector3f;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Type: Living
 * DataWatcher: ArmorStand
 */

public class DisguiseArmorStand extends DisguiseLiving
{
	public DisguiseArmorStand(Entity disguised, boolean synchronizeDataWatcher)
	{
        super(disguised, EntityType.ARMOR_STAND, synchronizeDataWatcher);
	}	
	
	@Override
	public void fillDataWatcher()
	{
		// Parent entries are written first; the armor stand entries then start at index 10.
		super.fillDataWatcher();
        // Flag byte: 0x01 small, 0x02 gravity, 0x04 arms, 0x08 no base plate.
        setObject(10, (byte) 0);
        // Default poses put head and body at zero and the arms and legs at small fixed offsets,
        // each a Vector3f of three floats.
        setObject(11, new Vector3f(0F, 0F, 0F));
        setObject(12, new Vector3f(0F, 0F, 0F));
        setObject(13, new Vector3f(-10F, 0F, -10F));
        setObject(14, new Vector3f(-15F, 0F, 10F));
        setObject(15, new Vector3f(-1F, 0F, -1F));
        setObject(16, new Vector3f(1F, 0F, 1F));
	}
	
	public boolean isSmall()
	{
        if ((_dataWatcher.getByte(10) & 0x01) != 0)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void setSmall(boolean small)
	{
        // Read-modify-write keeps the other three flags. With the byte at 0x06 (gravity and arms),
        // setSmall(true) writes 0x07 and setSmall(false) writes 0x06 again.
        byte old = _dataWatcher.getByte(10);
		if (small)
		{
			watch(10, (byte) (old | 0x01), _dataWatcher);
		}
		else
		{
			watch(10, (byte) (old & ~0x01), _dataWatcher);
		}
	}
	
	public boolean hasGravity()
	{
        if ((_dataWatcher.getByte(10) & 0x02) != 0)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void setGravity(boolean gravity)
	{
        byte old = _dataWatcher.getByte(10);
		if (gravity)
		{
			watch(10, (byte) (old | 0x02), _dataWatcher);
		}
		else
		{
			watch(10, (byte) (old & ~0x02), _dataWatcher);
		}
	}
	
	public boolean hasArms()
	{
        if ((_dataWatcher.getByte(10) & 0x04) != 0)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void setArms(boolean arms)
	{
        byte old = _dataWatcher.getByte(10);
		if (arms)
		{
			watch(10, (byte) (old | 0x04), _dataWatcher);
		}
		else
		{
			watch(10, (byte) (old & ~0x04), _dataWatcher);
		}
	}
	
	/**
	 * The base plate bit is inverted: a clear 0x08 means a base plate. So the default byte 0
	 * reports a base plate, while small, gravity and arms report false.
	 */
	public boolean hasBasePlate()
	{
        if ((_dataWatcher.getByte(10) & 0x08) == 0)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	public void setBasePlate(boolean baseplate)
	{
        byte old = _dataWatcher.getByte(10);
		// true clears 0x08 and false sets it; with the byte at 0x01, setBasePlate(false) writes
		// 0x09.
		if (baseplate)
		{
			watch(10, (byte) (old & ~0x08), _dataWatcher);
		}
		else
		{
			watch(10, (byte) (old | 0x08), _dataWatcher);
		}
	}
	
	public void setHeadPose(Vector3f headPose)
	{
        watch(11, headPose, _dataWatcher);
	}
	
	public void setBodyPose(Vector3f bodyPose)
	{
        watch(12, bodyPose, _dataWatcher);
	}
	
	public void setLeftArm(Vector3f leftArm)
	{
        watch(13, leftArm, _dataWatcher);
	}
	
	public void setRightArm(Vector3f rightArm)
	{
        watch(14, rightArm, _dataWatcher);
	}
	
	public void setLeftLeg(Vector3f leftLeg)
	{
        watch(15, leftLeg, _dataWatcher);
	}
	
	public void setRightLeg(Vector3f rightLeg)
	{
        watch(16, rightLeg, _dataWatcher);
	}
	
	@Override
	public String getDamageSound()
	{
		// An armor stand disguise has no damage sound name.
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public AbstractPacket getSpawnPacket()
    {
        // The packet reuses the disguised entity's id, position and rotation, together with this
        // disguise's type and metadata, and sets no unique id.
        WrapperPlayServerSpawnEntityLiving wrapper= new WrapperPlayServerSpawnEntityLiving(new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING));
        wrapper.setEntityID(this._disguised.getId());
        wrapper.setType(type);
        wrapper.setX(this._disguised.locX);
        wrapper.setY(this._disguised.locY);
        wrapper.setZ(this._disguised.locZ);
        wrapper.setMetadata(_dataWatcher);
        wrapper.setYaw(this._disguised.yaw);
        wrapper.setHeadPitch(this._disguised.pitch);
        return wrapper;
    }
}
