package com.torsalia.core.utils;

import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;

public final class UtilItemStack
{
    
    private UtilItemStack()
    {
        
    }
    
    /**
     * Fails with a cast error for stacks that are not CraftItemStack.
     */
    public static CraftItemStack getCraftVersion(org.bukkit.inventory.ItemStack bukkit)
    {
        return (CraftItemStack) bukkit;
    }
    
    public static net.minecraft.server.v1_9_R2.ItemStack getNMSVersion(org.bukkit.inventory.ItemStack bukkit)
    {
        // asNMSCopy is static and takes any stack; the result is a copy, so changes do not reach
        // the Bukkit stack.
        return CraftItemStack.asNMSCopy(bukkit);
    }
    
}
