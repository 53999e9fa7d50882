/*
 * Shows one cosmetic as an inventory slot and toggles it for the viewing player. The constructor
 * builds the icon through the static getItemStack, which reads ownership and active state from the
 * manager, and then records ownership in a field. A click on an owned cosmetic flips it on or off
 * through the manager, sends a message and asks the page to rebuild, so new icons show the changed
 * state.
 */
package com.torsalia.core.cosmetics.gui.button;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.inventorygui.InventoryGUIButton;
import com.torsalia.core.inventorygui.InventoryGUIPage;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class CosmeticButton extends InventoryGUIButton
{
	private CosmeticsManager _manager;
	private CosmeticType _type;
	private String _title;
	private boolean _unlocked;
	
	public CosmeticButton(InventoryGUIPage page, Player player, CosmeticsManager manager, CosmeticType type, Material item, String title, String[] description)
	{
		// getItemStack is static because Java allows no instance state before super returns, so
		// everything it needs is passed in as arguments.
		super(page, getItemStack(player, manager, type, item, title, description));
		_manager = manager;
		_type = type;
		_title = title;
		
		// Checked only once, when the button is created.
		_unlocked = manager.getBackend().getClient(player.getName()).getOwnedCosmetics().contains(type);
	}
	
	public void clicked(Player player, ClickType type)
	{
		// Locked buttons ignore clicks entirely: no message is sent, nothing is toggled and the
		// page is not rebuilt.
		if (!_unlocked) return;
		boolean active = _manager.has(player, _type);
		
		// Deactivate on click.
		if (active)
		{
			// The message prefix comes from the subtype: underscores are removed, then the text is
			// fully capitalised, so a subtype printed as BABY_PET would show as Babypet.
			UtilMessage.sendMessage(WordUtils.capitalizeFully(_type.getSubtype().toString().replace("_", "")), "Deactivated " + _title, player);
			_manager.deactivate(player, _type);
		}
		else
		{
			UtilMessage.sendMessage(WordUtils.capitalizeFully(_type.getSubtype().toString().replace("_", "")), "Activated " + _title, player);
			_manager.activate(player, _type);
		}
		// Rebuild the page as the items need to change.
		_page.buildPage();
	}
	
	// Returns the correct item, depending on whether the cosmetic is unlocked and active.
	public static ItemStack getItemStack(Player player, CosmeticsManager manager, CosmeticType type, Material item, String title, String[] description)
	{
		// Has the player unlocked this cosmetic?
		if (!manager.getBackend().getClient(player.getName()).getOwnedCosmetics().contains(type))
		{
			return new ItemStackBuilder(Material.INK_SACK, 1, (byte) 8)
				.setName(C.RED + C.BOLD + "???")
				.setLore(C.GRAY + "Not unlocked yet!")
				.build();
		}
		ItemStackBuilder builder = new ItemStackBuilder(item);
		builder.setName(C.AQUA + C.BOLD + title);
		builder.setLore(description);
		
		// Shiny if on
		if (manager.has(player, type))
		{
			// The enchantment only adds the glint, and hiding enchants keeps its name out of the
			// tooltip.
			builder.addEnchantment(Enchantment.DURABILITY, 1, true);
			builder.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		
		return builder.build();
	}
}
