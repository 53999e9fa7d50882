/* Stand-in for the Bukkit API event of the same name. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * A player's click on a block or air, with the held item.
 */
public class PlayerInteractEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
	private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();
	private boolean cancelled;
	private Action action;
	private ItemStack item;
	private Block clickedBlock;
	private BlockFace blockFace;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, BlockFace blockFace) {
		super(player);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.blockFace = blockFace;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public BlockFace getBlockFace() {
		return blockFace;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean hasItem() {
		return item != null;
	}

	public boolean hasBlock() {
		return clickedBlock != null;
	}

	public org.bukkit.inventory.EquipmentSlot getHand() {
		// Always the main hand here; Bukkit reports the hand actually used, which can be OFF_HAND.
		return org.bukkit.inventory.EquipmentSlot.HAND;
	}

	@Override
	public org.bukkit.event.HandlerList getHandlers() {
		return handlers;
	}

	public static org.bukkit.event.HandlerList getHandlerList() {
		return handlers;
	}
}
