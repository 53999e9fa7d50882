package com.torsalia.core.disguise.disguises;

import net.minecraft.server.v1_9_R2.EntityAgeable;
import net.minecraft.server.v1_9_R2.MathHelper;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

/**
 * Base for disguises with an age entry, kept at metadata index 11 as the baby flag.
 */
public abstract class DisguiseAgeable extends DisguiseCreature
{
    public DisguiseAgeable(Entity disguised, EntityType type, boolean synchronizeDataWatcher)
    {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher()
    {
        super.fillDataWatcher();
        // Index 11 starts as false, the adult state.
        setObject(11, false);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void updateDataWatcher()
    {
        super.updateDataWatcher();
        // The baby flag is copied from the real entity only when synchronizing: a negative age, or
        // a baby zombie.
        if (_disguised instanceof EntityAgeable && _synchronizeDataWatcher)
        {
            watch(11, ((EntityAgeable) _disguised).getAge() < 0, _dataWatcher);
        }
        else if (_disguised.getBukkitEntity() instanceof Zombie && _synchronizeDataWatcher)
        {
            watch(11, ((Zombie) _disguised.getBukkitEntity()).isBaby(), _dataWatcher);
        }
    }

    public byte getAge()
    {
        return (byte) (Boolean.parseBoolean(_dataWatcher.getObject(11).toString()) ? -1 : 0);
    }

    public void setAge(byte age)
    {
        watch(11, MathHelper.clamp(age, -1, 1) < 0, _dataWatcher);
    }

}
