/*
 * Entity helpers that cast Bukkit objects to their CraftBukkit types to reach the server's own
 * entity objects. Floating mounts the entity on a motionless wither skull, and turning it off
 * ejects the entity and removes that skull. Players are judged on the ground by sampling solid
 * blocks under four points of their bounding box, while other entities use Bukkit's own flag.
 * Other methods read or advance the server's entity id counter by reflection, steer creatures
 * toward a location, replacing goals more than 16 away with a nearer point, and get or set
 * attributes guarded by entity type.
 */
package com.torsalia.core.utils;

import com.torsalia.core.utils.enums.EntityAttribute;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_9_R2.AxisAlignedBB;
import net.minecraft.server.v1_9_R2.EntityCreature;
import net.minecraft.server.v1_9_R2.Navigation;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftCreature;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftLivingEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Zombie;
import org.bukkit.util.Vector;

/**
 * 
 * A utility class that can help with entity-related tasks.
 */
public final class UtilEntity
{
    
    private UtilEntity()
    {
        
    }
    
    
    /**
     * Returns the same entity for chaining. Each call with true spawns a new skull at the entity's
     * location. A call with false acts only when the current vehicle is a WitherSkull.
     */
    public static Entity setFloating(Entity ent, boolean floating)
    {
    	if(floating)
    	{
    		WitherSkull skull = ent.getWorld().spawn(ent.getLocation(),  WitherSkull.class);
    		skull.setDirection(new Vector(0, 0, 0));
    		skull.setVelocity(new Vector(0, 0, 0));
    		skull.setPassenger(ent);
    	}else{
	    	if(ent.getVehicle() != null && ent.getVehicle() instanceof WitherSkull)
	    	{
	    		WitherSkull skull = (WitherSkull) ent.getVehicle();
	    		ent.eject();
	    		skull.eject();
	    		skull.remove();
	    	}
    	}
    	return ent;
    }
    
    public static boolean onGround(Entity e)
    {
    	if (e instanceof Player)
    	{
    		// getBlocksStanding returns only solid blocks, so this is true whenever that list is
    		// non-empty.
    		for (Block b : getBlocksStanding(e))
    		{
    			if (b.getType().isSolid())
    			{
    				return true;
    			}
    		}
    		return false;
    	}
    	else
    	{
    		// Entities that are not players rely on Bukkit's isOnGround.
    		return e.isOnGround();
    	}
    }
    
    public static boolean inWater(Entity e)
	{
		// Reads the inWater flag from the server entity; any entity that is not a CraftEntity
		// makes the cast throw ClassCastException.
		return (((CraftEntity) e).getHandle().inWater);
	}
    
    public static List<Block> getBlocksStanding(Entity e)
    {
    	List<Block> blocksBelow = new ArrayList<>();

        net.minecraft.server.v1_9_R2.Entity handle = ((CraftEntity) e).getHandle();
        AxisAlignedBB aabb = handle.getBoundingBox();
        World w = e.getWorld();
        // Lowering y by 0.0001 makes a player at y 64.0 sample the block at 63 instead of the
        // block level with their feet.
        double y = e.getLocation().getY() - 0.0001;

        // The four points pair the box's a or d value with its c or f value, all at the lowered y.
        Block se = new Location(w, aabb.d, y, aabb.c).getBlock();
        Block sw = new Location(w, aabb.a, y, aabb.c).getBlock();
        Block ne = new Location(w, aabb.d, y, aabb.f).getBlock();
        Block nw = new Location(w, aabb.a, y, aabb.f).getBlock();

        Block[] checks = new Block[] { se, sw, ne, nw };

        for (Block b : checks)
        {
            if (b.getType().isSolid())
            {
                // Removes duplicates through Block.equals, so when all four points fall in one
                // block the list holds a single entry; the list is empty when none of them is
                // solid.
                if (!blocksBelow.isEmpty())
                {
                    boolean alreadyAdded = false;

                    for (int i = 0; i < blocksBelow.size(); i++)
                    {
                        if (blocksBelow.get(i).equals(b))
                        {
                            alreadyAdded = true;
                        }
                    }

                    if (!alreadyAdded)
                    {
                        blocksBelow.add(b);
                    }
                }
                else
                {
                    blocksBelow.add(b);
                }
            }
        }

        return blocksBelow;
    }
    
    // Currently has no effect
    public static void setArmorStandNoHitbox(ArmorStand as, boolean hasHitbox)
    {
    }
    
    /**
     * Reads the server Entity class's static entityCount by reflection. With add true, it also
     * writes the value plus one, so the number returned is left behind the counter. Any reflection
     * failure prints the error and returns -1.
     */
    public static int getNextEntityId(boolean add)
    {
    	System.out.println("Fetching Entity ID -- DEBUG");
    	try
    	{
    		Field entityCount = net.minecraft.server.v1_9_R2.Entity.class.getDeclaredField("entityCount");
    		entityCount.setAccessible(true);
    		int entId = entityCount.getInt(null);
    		if(add)
    		{
    			entityCount.setInt(null, entId+1);
    			System.out.println("INCREMENTED ENTITY ID");
    		}
    		return entId;
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    		System.out.println("Error: " + ex.getMessage());
    	}
    	return -1;
    }
    
    public static void CreatureMove(Entity ent, Location loc, float speed)
    {
    	// Entities that are not creatures are ignored.
    	if (!(ent instanceof Creature))
    	{
    		return;
    	}

	    // Closer than 0.1 counts as already arrived, and nothing is sent.
	    if (UtilMath.offset(ent.getLocation(), loc) < 0.1)
	    	return;
    
	    EntityCreature ec = ((CraftCreature) ent).getHandle();
		Navigation nav = (Navigation) ec.getNavigation();
	    // When the target is more than 16 away, the goal becomes the current location plus
	    // getTrajectory scaled by 16, so reaching a far target needs repeated calls.
	    if (UtilMath.offset(ent.getLocation(), loc) > 16)
	    {
	    	Location newTarget = ent.getLocation();
	    	newTarget.add(UtilAlg.getTrajectory(ent.getLocation(), loc).multiply(16));
	    	
	    	nav.a(newTarget.getX(), newTarget.getY(), newTarget.getZ(), speed);
	    }
	    else 
	    	nav.a(loc.getX(), loc.getY(), loc.getZ(), speed);
	}
    
    public static CraftEntity getCraftVersion(Entity bukkit)
    {
        // Throws ClassCastException for any entity that is not a CraftEntity.
        return (CraftEntity) bukkit;
    }
    
    public static net.minecraft.server.v1_9_R2.Entity getNMSVersion(Entity bukkit)
    {
        // Returns the handle behind the Bukkit entity, so changes made through it act on the live
        // entity.
        return getCraftVersion(bukkit).getHandle();
    }
    
    /**
     * Modifies an entity's attribute
     * 
     * @param entity - The entity to modify
     * @param attribute - The attribute to modify
     * @param newValue - The new value for this attribute
     */
    public static void modifyAttribute(LivingEntity entity, EntityAttribute attribute, double newValue)
    {
    	// A value above getMaxValue() is dropped with no feedback; no lower bound is checked.
    	if (newValue > attribute.getMaxValue())
    		return;
    	// Jump strength applies only to horses and reinforcement spawning only to zombies; other
    	// pairs return without changing anything.
    	if (attribute == EntityAttribute.JUMP_STRENGTH && !(entity instanceof Horse))
    		return;
    	if (attribute == EntityAttribute.SPAWN_REINFORCEMENTS && !(entity instanceof Zombie))
    		return;
    	((CraftLivingEntity)entity).getHandle().getAttributeInstance(attribute.getAttribute()).setValue(newValue);
    }

    /**
     * Gets an entity's attribute value
     * 
     * @param entity - The entity to get
     * @param attribute - The attribute to get
     * @return Returns the current attribute value of the entity
     */
    public static double getAttributeValue(LivingEntity entity, EntityAttribute attribute)
    {
    	// A result of 0 here cannot be told apart from a real attribute value of 0.
    	if (attribute == EntityAttribute.JUMP_STRENGTH && !(entity instanceof Horse))
    		return 0;
    	if (attribute == EntityAttribute.SPAWN_REINFORCEMENTS && !(entity instanceof Zombie))
    		return 0;
    	return ((CraftLivingEntity)entity).getHandle().getAttributeInstance(attribute.getAttribute()).getValue();
    }
    
    
}
