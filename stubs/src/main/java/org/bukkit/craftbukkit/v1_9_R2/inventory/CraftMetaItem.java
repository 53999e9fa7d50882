/* Stand-in for CraftBukkit's item meta: one value holder that serves every kind of meta. */
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.block.banner.Pattern;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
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

public class CraftMetaItem implements SkullMeta, LeatherArmorMeta, BookMeta, BannerMeta, PotionMeta, EnchantmentStorageMeta,
		FireworkEffectMeta, MapMeta {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Spigot spigot = new Spigot();
	private String owner;
	private Color color;
	private String title, author;
	private List<String> pages = new ArrayList<>();
	private DyeColor baseColor;
	private List<Pattern> patterns = new ArrayList<>();
	private PotionEffectType mainEffect;
	private List<PotionEffect> effects = new ArrayList<>();
	private Map<Enchantment, Integer> stored = new LinkedHashMap<>();
	private FireworkEffect effect;
	private boolean scaling;

	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty() && owner == null && color == null && title == null
				&& baseColor == null && mainEffect == null && effects.isEmpty() && stored.isEmpty() && effect == null;
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	@Override
	public boolean hasEnchant(Enchantment ench) {
		return enchants.containsKey(ench);
	}

	@Override
	public int getEnchantLevel(Enchantment ench) {
		return enchants.getOrDefault(ench, 0);
	}

	@Override
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// Ignores ignoreLevelRestriction and always returns true; Bukkit's meta refuses a level
		// outside the enchantment's range unless told to ignore it, and returns false when the
		// level is unchanged.
		enchants.put(ench, level);
		return true;
	}

	@Override
	public boolean removeEnchant(Enchantment ench) {
		return enchants.remove(ench) != null;
	}

	@Override
	public void addItemFlags(ItemFlag... flags) {
		this.flags.addAll(Arrays.asList(flags));
	}

	@Override
	public boolean hasItemFlag(ItemFlag flag) {
		return flags.contains(flag);
	}

	@Override
	public Set<ItemFlag> getItemFlags() {
		return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags);
	}

	@Override
	public Spigot spigot() {
		return spigot;
	}

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public boolean hasOwner() {
		return owner != null;
	}

	@Override
	public boolean setOwner(String owner) {
		// Always accepted; CraftBukkit returns false for a name longer than 16 characters.
		this.owner = owner;
		return true;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		// Null stays null here; CraftBukkit's leather meta swaps null for the default leather
		// colour.
		this.color = color;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setPages(String... pages) {
		this.pages = new ArrayList<>(Arrays.asList(pages));
	}

	@Override
	public List<String> getPages() {
		return new ArrayList<>(pages);
	}

	@Override
	public DyeColor getBaseColor() {
		return baseColor;
	}

	@Override
	public void setBaseColor(DyeColor color) {
		baseColor = color;
	}

	@Override
	public List<Pattern> getPatterns() {
		return new ArrayList<>(patterns);
	}

	@Override
	public void setPatterns(List<Pattern> patterns) {
		this.patterns = new ArrayList<>(patterns);
	}

	@Override
	public boolean setMainEffect(PotionEffectType type) {
		// Always true; CraftBukkit only moves an existing custom effect of this type to the front,
		// else returns false.
		mainEffect = type;
		return true;
	}

	@Override
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		// Appends even a duplicate type and ignores overwrite; CraftBukkit replaces or rejects an
		// effect of a type already present.
		effects.add(effect);
		return true;
	}

	@Override
	public List<PotionEffect> getCustomEffects() {
		return new ArrayList<>(effects);
	}

	@Override
	public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// Like addEnchant, checks no level range and always returns true.
		stored.put(ench, level);
		return true;
	}

	@Override
	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<>(stored);
	}

	@Override
	public void setEffect(FireworkEffect effect) {
		this.effect = effect;
	}

	@Override
	public FireworkEffect getEffect() {
		return effect;
	}

	@Override
	public boolean isScaling() {
		return scaling;
	}

	@Override
	public void setScaling(boolean scaling) {
		this.scaling = scaling;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem c = (CraftMetaItem) super.clone();
			c.lore = lore == null ? null : new ArrayList<>(lore);
			c.enchants = new LinkedHashMap<>(enchants);
			c.flags = EnumSet.noneOf(ItemFlag.class);
			c.flags.addAll(flags);
			c.pages = new ArrayList<>(pages);
			c.patterns = new ArrayList<>(patterns);
			c.effects = new ArrayList<>(effects);
			c.stored = new LinkedHashMap<>(stored);
			Spigot s = new Spigot();
			s.setUnbreakable(spigot.isUnbreakable());
			c.spigot = s;
			return c;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (displayName != null)
			sb.append('"').append(displayName).append('"');
		if (lore != null)
			sb.append(" lore=").append(lore);
		if (!enchants.isEmpty())
			sb.append(" enchants=").append(enchants);
		if (owner != null)
			sb.append(" owner=").append(owner);
		if (color != null)
			sb.append(" color=").append(color);
		return sb.toString().trim();
	}
}
