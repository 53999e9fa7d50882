/*
 * Pet cosmetic: equip spawns an entity of the configured type at the player, and for living
 * entities it labels the entity with a level tag and swaps its AI for follow, stroll and
 * look-around goals. It then registers itself as a listener. Its handlers nudge the pet toward the
 * owner four times a second and block fall and melee damage to it. The handlers dereference _owner
 * and _pet, so they depend on equip having run. unEquip unregisters the listener before clearing
 * those fields. Subclasses supply the cosmetic type and changeMobData, which runs after the AI is
 * replaced.
 */
package com.torsalia.core.cosmetics.pet;

import com.torsalia.core.cosmetics.Cosmetic;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.nms.PathfinderGoalFollowOwner;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;

import java.lang.reflect.Field;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R2.EntityCreature;
import net.minecraft.server.v1_9_R2.EntityInsentient;
import net.minecraft.server.v1_9_R2.PathfinderGoalRandomLookaround;
import net.minecraft.server.v1_9_R2.PathfinderGoalRandomStroll;
import net.minecraft.server.v1_9_R2.PathfinderGoalSelector;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public abstract class AbstractPet implements Cosmetic, Listener, Cloneable 
{
	protected CosmeticsManager _manager;
	protected String _name;
	protected String[] _desc;
	protected EntityType _type;
	
	/**
	 * Both set by equip and reset to null by unEquip, so they are null on a pet that is not
	 * equipped.
	 */
	protected Player _owner;
	protected Entity _pet;
	
	/**
	 * Shown in the name tag and zero-padded below 10.
	 */
	protected int level = 1;
	protected double xp = 0;
	
	/**
	 * New Pet Class
	 * 
	 * @param name - name of the pet
	 * @param type - entity type to spawn as the pet
	 */
	public AbstractPet(CosmeticsManager manager, String name, String[] desc, EntityType type) 
	{
		_manager = manager;
		
		_name = name;
		_desc = desc;
		_type = type;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	/**
	 * Object.clone makes a shallow copy, so the copy shares _manager and the _desc array, and also
	 * _owner and _pet if the source is equipped. On failure it prints the stack trace and returns
	 * null.
	 */
	public AbstractPet clonePet()
	{
		try 
		{
			return (AbstractPet) clone();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void equip(Player player) 
	{
		_owner = player;
		
		_pet = player.getWorld().spawnEntity(player.getLocation(), _type);
		
		if(_pet instanceof LivingEntity)
		{
			// The name tag pads the level, so level 7 reads "[Lvl 07]" and level 12 reads "[Lvl
			// 12]". _name follows the bracket with no space.
			LivingEntity pet = (LivingEntity) _pet;
			
			//Render Name
			pet.setCustomName(ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Lvl " + ((level < 10)? ("0" + level):level) + ChatColor.DARK_AQUA + "]" + _name);
			pet.setCustomNameVisible(true);
			
			//Change AI
			EntityInsentient living = (EntityInsentient)((CraftLivingEntity)pet).getHandle();

			// Empties the private "b" and "c" sets of both selectors so the mob's built-in goals
			// and targets stop and only the goals added below run. If a field is missing,
			// getPrivateField returns null and clear throws.
			Set goalB = (Set) getPrivateField("b", PathfinderGoalSelector.class, living.goalSelector);
			goalB.clear();
			Set goalC = (Set) getPrivateField("c", PathfinderGoalSelector.class, living.goalSelector);
			goalC.clear();
			Set targetB = (Set) getPrivateField("b", PathfinderGoalSelector.class, living.targetSelector);
			targetB.clear();
			Set targetC = (Set) getPrivateField("c", PathfinderGoalSelector.class, living.targetSelector);
			targetC.clear();

			living.goalSelector.a(2, new PathfinderGoalFollowOwner(living, 1.0D, 10.0F, 2.0F));
			
			// Random stroll needs an EntityCreature, so other insentient mobs only get follow and
			// look-around.
			if(((CraftLivingEntity)pet).getHandle() instanceof EntityCreature)
			{
				living.goalSelector.a(3, new PathfinderGoalRandomStroll((EntityCreature) living, 1.0D));
			}
		    living.goalSelector.a(4, new PathfinderGoalRandomLookaround(living));
		    
		    living.setGoalTarget(((CraftPlayer)_owner).getHandle(), EntityTargetEvent.TargetReason.CUSTOM , true);
		    
			// Subclass tweaks run only for living pets, after the AI is rebuilt.
			changeMobData(pet);
		}
		
		// The listener is registered even when the spawned entity is not living.
		Bukkit.getPluginManager().registerEvents(this, _manager.getPlugin());
	}
	
	public abstract void changeMobData(LivingEntity pet);
	
	/**
	 * Looks up the field declared on clazz itself, not inherited, and reads it from object. It
	 * prints the stack trace and returns null if the field is absent or unreadable.
	 */
	public static Object getPrivateField(String fieldName, Class clazz, Object object) 
	{
		Field field;
		Object o = null;
		try 
		{
			field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			o = field.get(object);
		}
		catch (NoSuchFieldException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}

		return o;
	}
	
	@Override
	public void unEquip() 
	{
		// Unregistering first stops handlers from running against the fields cleared below.
		HandlerList.unregisterAll(this);
		
		System.out.println("Unequip");
		if(_pet == null)
		{
			System.out.println("Null Pet???");
		}
		else
		{
			System.out.println("Not Null!");
		}
		_owner = null;
		// The null check lets unEquip run on a pet that was never equipped.
		if(_pet != null)
		{
			_pet.remove();
		}
		_pet = null;
	}
	
	@EventHandler
	public void onUpdate(UpdateEvent e)
	{
		// Only quarter-second updates act; each one points the pet's movement controller at the
		// owner's current position with speed 2.5.
		if(e.getType() != UpdateType.QUARTER_SECOND)
			return;
		
		Location loc = _owner.getLocation();
        ((EntityInsentient)((CraftEntity) _pet).getHandle()).getControllerMove().a(loc.getX(), loc.getY(), loc.getZ(), 2.5D);
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e)
	{
		// Compared by reference, so only damage to this pet's own entity is touched.
		if(e.getEntity() == _pet)
		{
			System.out.println("Cause: " + e.getCause().name());
			
			// Fall and entity-attack damage is cancelled. Any other cause is set back to not
			// cancelled, overriding a cancel by an earlier listener.
			if(e.getCause() == EntityDamageEvent.DamageCause.FALL || e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK)
			{
				e.setCancelled(true);
			}
			else
			{
				e.setCancelled(false);
				return;
			}
		}
	}
	
	public CosmeticsManager getManager() {
		return _manager;
	}

	public String getName() {
		return _name;
	}

	public String[] getDesc() {
		return _desc;
	}

	public EntityType getType() {
		return _type;
	}
	
	public Player getOwner() {
		return _owner;
	}

	public Entity getPet() {
		return _pet;
	}
}
