/*
 * Command "skull", also reachable as "head" and set up with Rank.BUILD_TEAM, that puts a player
 * head named after the given player name, and owned by that name, into the sender's inventory.
 */
package com.torsalia.buildserver;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.C;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkullCommand extends CommandBase {

	public SkullCommand() {
		super(Rank.BUILD_TEAM, "<player>", new Rank[] {}, "skull", "head");
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		// Exactly one argument is needed; zero or several arguments print the usage instead.
		if (args.length == 1) {
			String player = args[0];
			// Data value 3 selects the player-head variant of SKULL_ITEM, the one that can show an
			// owner's skin.
			ItemStack stack = new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName(C.GREEN + C.BOLD + player).setSkullOwner(player).build();
			// addItem returns the items that did not fit, and that result is ignored, so a full
			// inventory receives no head.
			commandSender.getInventory().addItem(stack);
		} else {
			UtilMessage.sendMessage("Skull", this.getCompleteUsage(), commandSender);
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		// Offers no suggestions for any argument.
		return new ArrayList<>();
	}

}
