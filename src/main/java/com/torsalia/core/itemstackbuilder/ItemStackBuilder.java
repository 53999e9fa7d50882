/*
 * Builds Bukkit item stacks through chained setters that all edit one held stack and return the
 * builder. Each meta setter reads the stack's meta, changes it and writes it back, because the
 * meta returned is a separate object that is not applied until it is set again. The generic
 * getMeta cast picks the meta subtype from the caller's variable, so a setter only works on an
 * item whose meta is that subtype. Two methods go below the Bukkit API to the server's item tags:
 * the static addGlowEffect through reflection and setMonsterEggType through direct server classes.
 */
package com.torsalia.core.itemstackbuilder;

import com.torsalia.core.utils.UtilReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ItemStackBuilder
{
    /**
     * Every setter edits this stack and build returns it; setMonsterEggType swaps it for a fresh
     * copy.
     */
    private ItemStack _itemStack;

    public ItemStackBuilder(Material type)
    {
        this(type, 1);
    }

    /**
     * Type, amount and legacy data byte come through the chained constructors, then the source
     * stack's meta is applied on top.
     */
    public ItemStackBuilder(ItemStack stack)
    {
        this(stack.getType(), stack.getAmount(), stack.getData().getData());
        _itemStack.setItemMeta(stack.getItemMeta());
    }

    public ItemStackBuilder(Material type, int amount)
    {
        this(type, amount, (byte) 0);
    }

    /**
     * The data byte is the legacy damage/variant value; the shorter constructors pass 0 and an
     * amount of 1.
     */
    public ItemStackBuilder(Material type, int amount, byte data)
    {
        _itemStack = new ItemStack(type, amount, data);
    }

    /**
     * A white colour code is put before the name, so any colour codes inside the name still follow
     * it and take over from that point.
     */
    public ItemStackBuilder setName(String name)
    {
        ItemMeta meta = getMeta(_itemStack);
        meta.setDisplayName(ChatColor.WHITE + name);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * The varargs array is wrapped and passed through fixLore, which builds a new list, so the
     * meta is not given the caller's array.
     */
    public ItemStackBuilder setLore(String... lines)
    {
        ItemMeta meta = getMeta(_itemStack);
        List<String> lore = fixLore(Arrays.asList(lines));
        meta.setLore(lore);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Returns a new list of the same length with the white code before each line; the input is
     * left unchanged, empty input gives an empty list, and a null entry becomes the white code
     * followed by "null" through string concatenation.
     */
    private List<String> fixLore(List<String> lore)
    {
        List<String> fixed = new ArrayList<>();
        for (int i = 0; i < lore.size(); i++)
            fixed.add(i, ChatColor.WHITE + lore.get(i));
        return fixed;
    }

    /**
     * Replaces the whole lore rather than appending, with the same white prefix on each line as
     * the varargs form.
     */
    public ItemStackBuilder setLore(List<String> lore)
    {
        ItemMeta meta = getMeta(_itemStack);
        lore = fixLore(lore);
        meta.setLore(lore);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * With unsafe true, Bukkit lets the level go past the enchantment's normal maximum.
     */
    public ItemStackBuilder addEnchantment(Enchantment enchantment, int level, boolean unsafe)
    {
        ItemMeta meta = getMeta(_itemStack);
        meta.addEnchant(enchantment, level, unsafe);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder addItemFlags(ItemFlag... flags)
    {
        ItemMeta meta = getMeta(_itemStack);
        meta.addItemFlags(flags);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Unbreakable is set through the Spigot extension of the meta.
     */
    public ItemStackBuilder setUnbreakable(boolean unbreakable)
    {
        ItemMeta meta = getMeta(_itemStack);
        meta.spigot().setUnbreakable(unbreakable);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Works only on items whose meta is SkullMeta; for any other item the cast in getMeta fails
     * with ClassCastException at this assignment.
     */
    public ItemStackBuilder setSkullOwner(String owner)
    {
        SkullMeta meta = getMeta(_itemStack);
        meta.setOwner(owner);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setBannerBaseColor(DyeColor color)
    {
        BannerMeta meta = getMeta(_itemStack);
        meta.setBaseColor(color);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setBannerPatterns(Pattern... patterns)
    {
        BannerMeta meta = getMeta(_itemStack);
        meta.setPatterns(Arrays.asList(patterns));
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setBookTitle(String title)
    {
        BookMeta meta = getMeta(_itemStack);
        meta.setTitle(title);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setBookAuthor(String author)
    {
        BookMeta meta = getMeta(_itemStack);
        meta.setAuthor(author);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setBookPages(String... pages)
    {
        BookMeta meta = getMeta(_itemStack);
        meta.setPages(pages);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setLeatherArmorColor(Color color)
    {
        LeatherArmorMeta meta = getMeta(_itemStack);
        meta.setColor(color);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setMapScaling(boolean scaling)
    {
        MapMeta meta = getMeta(_itemStack);
        meta.setScaling(scaling);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Like the other typed setters, this needs an item whose meta is PotionMeta.
     */
    public ItemStackBuilder setPotionMainEffect(PotionEffectType effect)
    {
        PotionMeta meta = getMeta(_itemStack);
        meta.setMainEffect(effect);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder addPotionCustomEffect(PotionEffect effect, boolean overwrite)
    {
        PotionMeta meta = getMeta(_itemStack);
        meta.addCustomEffect(effect, overwrite);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Stored enchantments are the ones an enchanted book carries, not ones applied to the book
     * itself.
     */
    public ItemStackBuilder addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction)
    {
        EnchantmentStorageMeta meta = getMeta(_itemStack);
        meta.addStoredEnchant(enchantment, level, ignoreLevelRestriction);
        _itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStackBuilder setFireworkEffect(FireworkEffect effect)
    {
        FireworkEffectMeta meta = getMeta(_itemStack);
        meta.setEffect(effect);
        _itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Returns the held stack itself, so later calls on this builder still change it, up to a
     * setMonsterEggType call, which replaces the reference.
     */
    public ItemStack build()
    {
        return _itemStack;
    }

    /**
     * The cast is unchecked, so a wrong meta type does not fail here but at the caller's
     * assignment to its concrete meta variable.
     */
    @SuppressWarnings("unchecked")
    private <T extends ItemMeta> T getMeta(ItemStack stack)
    {
        return (T) stack.getItemMeta();
    }

    /**
     * Copies the item to a server stack, takes its tag or a new empty compound, adds an empty
     * "ench" list when enchanted is true, then attaches the tag and returns a Bukkit view of that
     * copy. The input item is not edited. With enchanted false the result is still a new copy,
     * carrying at least an empty tag.
     */
    public static ItemStack addGlowEffect(ItemStack item, boolean enchanted)
    {
        try
        {
            Class<?> NMSItemStack = UtilReflection.getCraftClass("ItemStack");
            Class<?> NBTTagCompound = UtilReflection.getCraftClass("NBTTagCompound");
            Class<?> NBTTagList = UtilReflection.getCraftClass("NBTTagList");
            Class<?> CraftItemStack = UtilReflection.getBukkitClass("inventory.CraftItemStack");
            Class<?> NBTTagString = UtilReflection.getCraftClass("NBTTagString");
            Class<?> NBTBase = UtilReflection.getCraftClass("NBTBase");


            // asNMSCopy produces a separate server stack, which is why the input item stays as it
            // was.
            Method asNMSCopy = CraftItemStack.getDeclaredMethod("asNMSCopy", ItemStack.class);


            Method asCraftMirror = CraftItemStack.getDeclaredMethod("asCraftMirror", NMSItemStack);

            Method hasTag = NMSItemStack.getDeclaredMethod("hasTag");

            Method setTag = NMSItemStack.getDeclaredMethod("setTag", NBTTagCompound);

            Method getTag = NMSItemStack.getDeclaredMethod("getTag");

            Method set = NBTTagCompound.getDeclaredMethod("set", String.class, NBTBase);

            Method add = NBTTagList.getDeclaredMethod("add", NBTBase);


            asNMSCopy.setAccessible(true);
            asCraftMirror.setAccessible(true);
            hasTag.setAccessible(true);
            setTag.setAccessible(true);
            getTag.setAccessible(true);
            set.setAccessible(true);

            Constructor<?> NBTTagCompoundConstructor = NBTTagCompound.getConstructor();
            Constructor<?> NBTTagListConstructor = NBTTagList.getConstructor();
            Constructor<?> NBTTagStringConstructor = NBTTagString.getConstructor(String.class);
            NBTTagCompoundConstructor.setAccessible(true);
            NBTTagListConstructor.setAccessible(true);


            // Both CraftItemStack methods are static, so the invoke target is null.
            Object nmsStack = asNMSCopy.invoke(null, item);

            Object tag = null;
            // An existing tag is reused so the item's current name, lore and enchantments survive;
            // only an untagged item gets a new compound.
            if ((boolean) hasTag.invoke(nmsStack))
            {
                tag = getTag.invoke(nmsStack);
            } else
            {
                tag = NBTTagCompoundConstructor.newInstance();
            }
            if (enchanted)
            {
                // An empty "ench" list makes the item glow without listing any enchantment
                Object ench = NBTTagListConstructor.newInstance();
                set.invoke(tag, "ench", ench);

            }


            // A newly made compound is not part of the stack until it is set here.
            setTag.invoke(nmsStack, tag);


            // asCraftMirror wraps the server stack without copying it again, so the returned item
            // reflects the tag just set.
            return (ItemStack) asCraftMirror.invoke(null, nmsStack);

        } catch (Exception e)
        {
            // On any reflection or invocation failure the trace is printed and the unmodified
            // input is returned, so callers always receive an item.
            e.printStackTrace();
            return item;
        }


    }

    public ItemStackBuilder setMonsterEggType(EntityType type)
    {
        // Editing the entity tag needs the server stack, since the Bukkit meta shown here has no
        // setter for it.
        net.minecraft.server.v1_9_R2.ItemStack stack = CraftItemStack.asNMSCopy(_itemStack);
        NBTTagCompound idTag = new NBTTagCompound();
        idTag.setString("id", type.getName());

        // Merging into the existing tag keeps name, lore and other data; only EntityTag is
        // overwritten, holding a compound whose "id" is the entity type's name.
        NBTTagCompound tag = stack.hasTag() ? stack.getTag() : new NBTTagCompound();
        tag.set("EntityTag", idTag);
        stack.setTag(tag);
        // asBukkitCopy returns a new stack and earlier meta is carried inside the tag, but a stack
        // already handed out by build() does not see this change.
        _itemStack = CraftItemStack.asBukkitCopy(stack);
        return this;

    }
}
