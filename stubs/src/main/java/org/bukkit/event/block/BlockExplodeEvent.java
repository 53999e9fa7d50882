/* Stand-in for the Bukkit API event of the same name: a block exploding, with the blocks it breaks. */
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockExplodeEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;
	private final Block block;
	private final List<Block> blocks;

	public BlockExplodeEvent(Block block, List<Block> blocks) {
		this.block = block;
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
