/*
 * Holds one wearable set of armour items, puts it into a player's armour slots or clears them, and
 * remembers the last player it was put on. Subclasses supply the items and the cosmetic type.
 */
package com.torsalia.core.cosmetics.apparel;

import com.torsalia.core.cosmetics.Cosmetic;
import com.torsalia.core.cosmetics.CosmeticsManager;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class AbstractApparel implements Cosmetic, Cloneable {
	private CosmeticsManager _manager;
	private String _name;
	private String[] _desc;
	private ItemStack[] _suit;
	private Player _wearer;
	
	public AbstractApparel(CosmeticsManager manager, String name, String[] desc, ItemStack[] suit) {
		_manager = manager;
		_name = name;
		_desc = desc;
		_suit = suit;
	}
	
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * This is a shallow Object.clone copy. The copy has its own wearer field but shares the suit
	 * and description arrays. It returns null if cloning throws.
	 */
	public AbstractApparel cloneApparel() {
		AbstractApparel clone = null;
		try {
			clone = (AbstractApparel) clone();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	public void equip(Player player) {
		_wearer = player;
		player.getInventory().setArmorContents(_suit);
	}

	public void unEquip() {
		// Four empty entries clear every armour slot, including items that were placed there after
		// equipping.
		_wearer.getInventory().setArmorContents(new ItemStack[4]);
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

	public ItemStack[] getItems() {
		return _suit;
	}	
	
	public Player getWearer() {
		return _wearer;
	}
}
