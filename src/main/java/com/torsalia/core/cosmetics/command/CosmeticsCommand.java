/*
 * Admin command that marks every cosmetic type as owned by the sender, but only in memory. It adds
 * to the client's owned list and writes nothing to the database, so the unlock lasts until onJoin
 * builds a new client record.
 */
package com.torsalia.core.cosmetics.command;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.backend.CosmeticsClient;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.List;

import org.bukkit.entity.Player;

public class CosmeticsCommand extends CommandBase {
	private CosmeticsManager _manager;
	
	public CosmeticsCommand(CosmeticsManager manager) {
		super(Rank.ADMIN, "Temporarily unlock all cosmetics", new Rank[0], "cosmetic");
		_manager = manager;
	}

	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		CosmeticsClient client = _manager.getBackend().getClient(commandSender.getName());
		// Types are added without a check, so running the command twice lists each type twice.
		for(CosmeticType type : CosmeticType.values()) {
			client.getOwnedCosmetics().add(type);
		}
		UtilMessage.sendMessage("Cosmetics", "Temporarily unlocked all cosmetics", commandSender);
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
		return null;
	}
	
}
