/*
 * Horse pet shown as a tamed, saddled skeleton horse that only its owner may mount.
 */
package com.torsalia.core.cosmetics.pet.pets;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.pet.AbstractPet;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityMountEvent;

public class SkeletonHorse extends AbstractPet
{
    
    public SkeletonHorse(CosmeticsManager manager) 
    {
        super(manager, "Skeleton Horse", new String[] {"Bones... Boness... Bonesss..."}, EntityType.HORSE);
    }
    
    @EventHandler
    public void rightClick(EntityMountEvent event)
    {
        // Mounts by any entity whose name differs from the owner's, ignoring case, are cancelled.
        if((event.getMount() == _pet) && (!event.getEntity().getName().equalsIgnoreCase(_owner.getName())))
        {
            event.setCancelled(true);
        }
    }

    /**
     * Taming and the saddle are set at spawn so the owner can ride it right away.
     */
    @Override
    public void changeMobData(LivingEntity pet) 
    {
        ((Horse)pet).setVariant(Horse.Variant.SKELETON_HORSE);
        ((Horse)pet).setTamed(true);
        ((Horse)pet).getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
    }

    @Override
    public CosmeticType getCosmetic() {
        return CosmeticType.SKELETON_HORSE;
    }
}
